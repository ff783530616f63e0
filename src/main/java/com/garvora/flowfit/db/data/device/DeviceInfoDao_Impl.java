package com.garvora.flowfit.db.data.device;

import static com.garvora.flowfit.db.RoomQueries.col;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garvora.flowfit.db.RoomQueries;

import java.util.Collections;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceInfoDao_Impl implements DeviceInfoDao {
  private static final String[] __columns = {"id", "base_info0", "base_info1", "drink_reminder",
      "sedentary_reminder", "date", "reminder", "other_setting", "not_disturb", "bp_calibration",
      "weather", "sport_data_upload", "push_support", "bbt_recompense", "dial", "night_mode"};

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DeviceInfo> __insertionAdapterOfDeviceInfo;

  private final EntityDeletionOrUpdateAdapter<DeviceInfo> __updateAdapterOfDeviceInfo;

  /** One "UPDATE DeviceInfo SET <column> = ?" per JSON column, in the order of __columns (1..15). */
  private final SharedSQLiteStatement[] __preparedStmtOfUpdateColumn = new SharedSQLiteStatement[__columns.length];

  public DeviceInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceInfo = new EntityInsertionAdapter<DeviceInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DeviceInfo` (`id`,`base_info0`,`base_info1`,`drink_reminder`,`sedentary_reminder`,`date`,`reminder`,`other_setting`,`not_disturb`,`bp_calibration`,`weather`,`sport_data_upload`,`push_support`,`bbt_recompense`,`dial`,`night_mode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceInfo value) {
        __bind(stmt, value);
      }
    };
    this.__updateAdapterOfDeviceInfo = new EntityDeletionOrUpdateAdapter<DeviceInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `DeviceInfo` SET `id` = ?,`base_info0` = ?,`base_info1` = ?,`drink_reminder` = ?,`sedentary_reminder` = ?,`date` = ?,`reminder` = ?,`other_setting` = ?,`not_disturb` = ?,`bp_calibration` = ?,`weather` = ?,`sport_data_upload` = ?,`push_support` = ?,`bbt_recompense` = ?,`dial` = ?,`night_mode` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceInfo value) {
        __bind(stmt, value);
        stmt.bindLong(17, value.getId());
      }
    };
    for (int _i = 1; _i < __columns.length; _i++) {
      __preparedStmtOfUpdateColumn[_i] = RoomQueries.statement(__db, "UPDATE DeviceInfo SET " + __columns[_i] + " = ?");
    }
  }

  private static void __bind(SupportSQLiteStatement stmt, DeviceInfo value) {
    final String[] _values = {null, value.getBase_info0(), value.getBase_info1(), value.getDrink_reminder(),
        value.getSedentary_reminder(), value.getDate(), value.getReminder(), value.getOther_setting(),
        value.getNot_disturb(), value.getBp_calibration(), value.getWeather(), value.getSport_data_upload(),
        value.getPush_support(), value.getBbt_recompense(), value.getDial(), value.getNight_mode()};
    stmt.bindLong(1, value.getId());
    for (int _i = 1; _i < _values.length; _i++) {
      RoomQueries.bind(stmt, _i + 1, _values[_i]);
    }
  }

  @Override
  public Object insert(final DeviceInfo deviceInfo, final Continuation<? super Long> continuation) {
    return RoomQueries.insert(__db, __insertionAdapterOfDeviceInfo, deviceInfo, continuation);
  }

  @Override
  public Object update(final DeviceInfo deviceInfo, final Continuation<? super Integer> continuation) {
    return RoomQueries.updateAll(__db, __updateAdapterOfDeviceInfo, Collections.singletonList(deviceInfo), continuation);
  }

  @Override
  public Object getDeviceInfo(final Continuation<? super DeviceInfo> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DeviceInfo WHERE id = 0", 0);
    return RoomQueries.one(__db, _statement, _cursor -> {
      final String[] _tmp = new String[__columns.length];
      for (int _i = 1; _i < __columns.length; _i++) {
        _tmp[_i] = _cursor.getString(col(_cursor, __columns[_i]));
      }
      return new DeviceInfo(_cursor.getInt(col(_cursor, "id")),_tmp[1],_tmp[2],_tmp[3],_tmp[4],_tmp[5],_tmp[6],_tmp[7],_tmp[8],_tmp[9],_tmp[10],_tmp[11],_tmp[12],_tmp[13],_tmp[14],_tmp[15]);
    }, continuation);
  }

  private Object __updateColumn(final int column, final String value,
      final Continuation<? super Integer> continuation) {
    return RoomQueries.update(__db, __preparedStmtOfUpdateColumn[column], _stmt -> RoomQueries.bind(_stmt, 1, value), continuation);
  }

  @Override
  public Object updateBaseInfo0(final String baseInfo0, final Continuation<? super Integer> continuation) {
    return __updateColumn(1, baseInfo0, continuation);
  }

  @Override
  public Object updateBaseInfo1(final String baseInfo1, final Continuation<? super Integer> continuation) {
    return __updateColumn(2, baseInfo1, continuation);
  }

  @Override
  public Object updateDrinkReminder(final String drinkReminder, final Continuation<? super Integer> continuation) {
    return __updateColumn(3, drinkReminder, continuation);
  }

  @Override
  public Object updateSedentaryReminder(final String sedentaryReminder, final Continuation<? super Integer> continuation) {
    return __updateColumn(4, sedentaryReminder, continuation);
  }

  @Override
  public Object updateDate(final String date, final Continuation<? super Integer> continuation) {
    return __updateColumn(5, date, continuation);
  }

  @Override
  public Object updateReminder(final String reminder, final Continuation<? super Integer> continuation) {
    return __updateColumn(6, reminder, continuation);
  }

  @Override
  public Object updateOtherSetting(final String otherSetting, final Continuation<? super Integer> continuation) {
    return __updateColumn(7, otherSetting, continuation);
  }

  @Override
  public Object updateNotDisturb(final String notDisturb, final Continuation<? super Integer> continuation) {
    return __updateColumn(8, notDisturb, continuation);
  }

  @Override
  public Object updateBPCalibration(final String bpCalibration, final Continuation<? super Integer> continuation) {
    return __updateColumn(9, bpCalibration, continuation);
  }

  @Override
  public Object updateWeather(final String weather, final Continuation<? super Integer> continuation) {
    return __updateColumn(10, weather, continuation);
  }

  @Override
  public Object updateSportDataUpload(final String sportDataUpload, final Continuation<? super Integer> continuation) {
    return __updateColumn(11, sportDataUpload, continuation);
  }

  @Override
  public Object updatePushSupport(final String pushSupport, final Continuation<? super Integer> continuation) {
    return __updateColumn(12, pushSupport, continuation);
  }

  @Override
  public Object updateBBTRecompense(final String bbtRecompense, final Continuation<? super Integer> continuation) {
    return __updateColumn(13, bbtRecompense, continuation);
  }

  @Override
  public Object updateDial(final String dial, final Continuation<? super Integer> continuation) {
    return __updateColumn(14, dial, continuation);
  }

  @Override
  public Object updateNightMode(final String nightMode, final Continuation<? super Integer> continuation) {
    return __updateColumn(15, nightMode, continuation);
  }
}
