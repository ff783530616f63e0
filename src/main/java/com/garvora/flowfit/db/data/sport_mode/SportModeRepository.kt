package com.garvora.flowfit.db.data.sport_mode

import com.garvora.flowfit.db.FlowFitDatabase
import com.garvora.flowfitsdk.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SportModeRepository {

    private fun sportModeDao() = FlowFitDatabase.getInstance(BaseApplication.CONTEXT).sportModeDao()

    suspend fun getDaySport(from: Long, to: Long): List<SportMode> = withContext(Dispatchers.IO) {
        sportModeDao().getDaySport(from, to)
    }

    suspend fun getLastSports(): List<SportMode> = withContext(Dispatchers.IO) {
        sportModeDao().getLastSports()
    }

    suspend fun getLastSport(): SportMode? = withContext(Dispatchers.IO) {
        sportModeDao().getLastSport()
    }

    suspend fun countSportRecord(): Int = withContext(Dispatchers.IO) {
        sportModeDao().countSportRecord()
    }

    suspend fun getSportDetail(sportType: Int): SportMode? = withContext(Dispatchers.IO) {
        sportModeDao().getSportDetail(sportType)
    }

    suspend fun getSportFromPointTime(sportType: Int, pointTime: Long): SportMode? = withContext(Dispatchers.IO) {
        sportModeDao().getSportFromPointTime(sportType, pointTime)
    }

    /** every record of one sport, newest first */
    suspend fun getSportRecord(sportType: Int): List<SportMode> = withContext(Dispatchers.IO) {
        sportModeDao().getSportFromPointTime(sportType)
    }

    suspend fun getALLSportDetail(): List<SportMode> = withContext(Dispatchers.IO) {
        sportModeDao().getALLSportDetail()
    }
}
