/*
 * Keeps one lazily built ThreadPoolExecutor per string tag in a map owned by a process-wide
 * singleton. addTask and removeTask both go through getThreadPool, so naming an unknown tag
 * creates its pool. exitThreadPool shuts a pool down and drops it from the map, after which the
 * same tag gets a fresh pool.
 */
package com.garvora.flowfit.utilities

import com.blankj.utilcode.util.ObjectUtils
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ThreadPoolManager private constructor() {

    private val threadPoolMap = hashMapOf<String,ThreadPoolExecutor>()

    private val CPU_COUNT = Runtime.getRuntime().availableProcessors()

    /**
     * With 8 processors, the pool keeps 9 core threads and grows toward 17 only once the 512-slot
     * queue is full. Any task beyond 17 running plus 512 queued is dropped silently by the empty
     * rejection handler, with no exception.
     */
    private val CORE_POOL_SIZE = CPU_COUNT + 1
    private val MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1
    private val KEEP_ALIVE_TIME = 3L
    private val QUEUE_SIZE = 512

    private fun getThreadPool(tag: String): ThreadPoolExecutor {
        //当第一次来的时候是null - 创建一个线程池
        var  threadPoolExecutor = threadPoolMap[tag]
        if (threadPoolExecutor == null){
            //keepAliveTime 非核心线程空闲时间  unit时间单位 0-MAX
            threadPoolExecutor = ThreadPoolExecutor(CORE_POOL_SIZE,
                MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_TIME,
                TimeUnit.SECONDS,
                ArrayBlockingQueue(QUEUE_SIZE),
                Executors.defaultThreadFactory(),
                RejectedExecutionHandler { _, _ ->  })
            //当提交的任务数超mMaximumPoolSize + mWorkQueue.size()时，新提交的任务无法加入到等待队列
            // 如果没有设置默认的RejectedExecutionHandler -> throws new RejectedExecutionException();
            // 允许核心线程在闲置时被回收，就是在你的任务执行完成以后都没有在执行任何任务，你那么就会按照keepAliveTime给定的时间来回收这些核心线程。
            //其实它就是false的时候，核心线程是一直存在的。
            //如果核心线程一直存在，如果是单例模式的话，占用内存
            //如果线程池的任务是每过一段段时间会有任务来要求执行的，那么将核心线程一直存活，
            //减少创建和销毁的线程消耗
            //如果是要求时效性很高的任务，这个时候是需要将空闲的核心线程进行回收的。
            threadPoolExecutor.allowCoreThreadTimeOut(true)
            //没有达到核心线程数任务直接执行，超过核心线程数，加到队列，执行到corePoolSize指定数量的时候，
            // 将corePoolSize这些个线程回收掉
            threadPoolMap[tag] = threadPoolExecutor
        }
        return threadPoolExecutor
    }

    /**
     * 移除runnable
     */
    fun removeTask(tag: String, runnable: Runnable) {
        // Only tasks still waiting in the queue can be removed; a task that is already running is
        // unaffected.
        getThreadPool(tag)?.queue?.remove(runnable)
    }


    /**
     * 添加runnable
     */
    fun addTask(tag: String, runnable: Runnable) {
        try {
               getThreadPool(tag).execute(runnable)
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getTaskPool(tag: String):Boolean{
        // Returns true when no pool is registered for the tag, because ObjectUtils.isEmpty treats
        // null as empty.
        return ObjectUtils.isEmpty(threadPoolMap[tag])
    }

    /**
     * 停止当前tag的线程池
     */
    fun exitThreadPool(vararg tags: String) {
        tags.forEach {
            val threadPoolMap = threadPoolMap[it]
            if (threadPoolMap != null) {
                // shutdownNow interrupts running workers and discards queued tasks. The local name
                // shadows the map, hence this.threadPoolMap on the next line.
                threadPoolMap.shutdownNow()
                this.threadPoolMap.remove(it)
            }
        }
    }

    companion object {
        val instance: ThreadPoolManager
           get() = SingleHolder.SINGLE_HOLDER
    }

    object SingleHolder {
        val SINGLE_HOLDER =
            ThreadPoolManager()
    }

}
