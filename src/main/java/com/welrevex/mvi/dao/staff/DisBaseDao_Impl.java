/*
 * Maps DisBase objects to rows of the DisBase SQLite table and back, using Room's adapters, pooled
 * queries and cursor helpers. The constructor builds four reusable statement holders: an
 * insert-or-replace, a delete by id, an update by id and a delete of the whole table. The write
 * methods run these inside begin, mark-successful and end transaction blocks, so an exception
 * thrown midway rolls the change back. Fixed-SQL reads bind their arguments into pooled
 * RoomSQLiteQuery objects, walk the Cursor and copy the 61 columns into new DisBase objects,
 * closing the cursor and releasing the query in finally blocks. Caller-built queries go through a
 * converter that skips absent columns, and two methods hand control to the interface's default
 * bodies with this instance as the receiver.
 */
package com.welrevex.mvi.dao.staff;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welrevex.mvi.dao.bean.DisBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DisBaseDao_Impl implements DisBaseDao {
  // Database handle shared by every adapter, prepared statement and query in this class. It
  // supplies the transactions and the compiled statements, and the DAO methods run synchronously
  // against it on the calling thread. Nothing here switches threads or defers work.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by both insert and insertAll. Both methods therefore
  // write through the same INSERT OR REPLACE text and the same 61-position binding.
  private final EntityInsertionAdapter<DisBase> __insertionAdapterOfDisBase;

  // Shared by delete, deleteSome and deleteList. Each of them issues one id-matched DELETE per
  // entity through this holder.
  private final EntityDeletionOrUpdateAdapter<DisBase> __deletionAdapterOfDisBase;

  // Used only by update. Its SQL rewrites every column of the row found by id, so a partially
  // filled entity overwrites the stored values with whatever it carries, including nulls.
  private final EntityDeletionOrUpdateAdapter<DisBase> __updateAdapterOfDisBase;

  // Holds the parameterless table-clearing statement. deleteAllDisBase must acquire it and give it
  // back through release, so the compiled form can be reused on the next call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDisBase;

  // Wires the adapters to the given database but runs no SQL itself. Each holder compiles its
  // createQuery text when it is first acquired and binds per entity through its bind method, so
  // the SQL text and the bind indices below must stay in step.
  public DisBaseDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Each entity becomes one full row. Every one of the 61 columns is written on each call, so
    // fields left unset on the entity are stored as NULL or as their default, never kept from an
    // older row.
    this.__insertionAdapterOfDisBase = new EntityInsertionAdapter<DisBase>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With OR REPLACE, a row that clashes on a uniqueness constraint is removed before the new
        // row goes in, so the call replaces instead of failing. The column list and the ? list
        // must grow together, because SQLite rejects an INSERT whose value count differs from its
        // column count; today both hold 61 entries.
        return "INSERT OR REPLACE INTO `DisBase` (`id`,`updateTime`,`createTime`,`name`,`identNum`,`disableNum`,`disableKind`,`disableLevel`,`disableReason`,`sex`,`cardStatus`,`nation`,`nativePlace`,`address`,`education`,`unitCode`,`marriage`,`hukouKind`,`political`,`postcode`,`telephone`,`mobilephone`,`guardianName`,`houseStatus`,`houseAveNum`,`familySize`,`disableSize`,`ecnomic`,`sitCode`,`serReq`,`serInd`,`speciality`,`isPoor`,`isLive`,`isWord`,`edu`,`school`,`familyDisable`,`infoStatus`,`checkFlag`,`surveyStatus`,`surveyFlag`,`photo`,`fromSource`,`auditFlag`,`remark`,`synchFlag`,`notSchool`,`notSchoolReason`,`houserName`,`houserIdentNum`,`auditFailAppeal`,`userID`,`updateTimeSer`,`annualPrePoverty`,`notCardReason`,`setUpApp`,`phoneType`,`cardTime`,`isPoorNow`,`isDisableImpeach`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final DisBase value) {
        // id, updateTime and createTime (positions 1 to 3) and identNum (position 5) are bound
        // with no null check. Android's string binder does not accept null, so entities passed to
        // insert or insertAll need non-null values in these four fields.
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getUpdateTime());
        stmt.bindString(3, value.getCreateTime());
        // A null name is stored as SQL NULL at position 4. The readers below test isNull before
        // getString and restore null, so a null name and an empty name stay distinct after a round
        // trip.
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        // identNum is the value that getDisBaseByIdentNum looks up and delDisBaseListInIdentNums
        // deletes by. Whatever is stored here decides whether those two methods find the row.
        stmt.bindString(5, value.getIdentNum());
        if (value.getDisableNum() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDisableNum());
        }
        if (value.getDisableKind() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDisableKind());
        }
        if (value.getDisableLevel() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDisableLevel());
        }
        if (value.getDisableReason() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDisableReason());
        }
        if (value.getSex() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSex());
        }
        if (value.getCardStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCardStatus());
        }
        if (value.getNation() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNation());
        }
        if (value.getNativePlace() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getNativePlace());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAddress());
        }
        if (value.getEducation() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getEducation());
        }
        // unitCode at position 16 is the column that the unit-scoped reads filter on. A row stored
        // with NULL here is never returned by them, because NULL satisfies neither LIKE nor = in
        // SQL.
        if (value.getUnitCode() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUnitCode());
        }
        if (value.getMarriage() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMarriage());
        }
        if (value.getHukouKind() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getHukouKind());
        }
        if (value.getPolitical() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPolitical());
        }
        if (value.getPostcode() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPostcode());
        }
        if (value.getTelephone() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getTelephone());
        }
        if (value.getMobilephone() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getMobilephone());
        }
        if (value.getGuardianName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getGuardianName());
        }
        if (value.getHouseStatus() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getHouseStatus());
        }
        // Positions 25 to 27 hold the three Integer fields. A non-null value is unboxed and
        // widened to long for bindLong, so a familySize of 4 binds as 4L. The readers bring these
        // values back with getInt.
        if (value.getHouseAveNum() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getHouseAveNum());
        }
        if (value.getFamilySize() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getFamilySize());
        }
        if (value.getDisableSize() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getDisableSize());
        }
        if (value.getEcnomic() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getEcnomic());
        }
        if (value.getSitCode() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getSitCode());
        }
        if (value.getSerReq() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getSerReq());
        }
        if (value.getSerInd() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getSerInd());
        }
        if (value.getSpeciality() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getSpeciality());
        }
        // The getter names drop the "is" prefix of their columns. getPoor fills isPoor at position
        // 33, and getLive, getWord, getPoorNow and getDisableImpeach fill isLive, isWord,
        // isPoorNow and isDisableImpeach. Renaming either side must keep these positions paired.
        if (value.getPoor() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getPoor());
        }
        if (value.getLive() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getLive());
        }
        if (value.getWord() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getWord());
        }
        if (value.getEdu() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getEdu());
        }
        if (value.getSchool() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getSchool());
        }
        if (value.getFamilyDisable() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getFamilyDisable());
        }
        if (value.getInfoStatus() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getInfoStatus());
        }
        if (value.getCheckFlag() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getCheckFlag());
        }
        if (value.getSurveyStatus() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getSurveyStatus());
        }
        if (value.getSurveyFlag() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getSurveyFlag());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getPhoto());
        }
        if (value.getFromSource() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getFromSource());
        }
        if (value.getAuditFlag() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getAuditFlag());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getRemark());
        }
        // synchFlag at position 47 is the column that getSynchroDisBase tests with IN ('1','2').
        // The value stored here therefore decides whether the row comes back from that query.
        if (value.getSynchFlag() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getSynchFlag());
        }
        if (value.getNotSchool() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getNotSchool());
        }
        if (value.getNotSchoolReason() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getNotSchoolReason());
        }
        if (value.getHouserName() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getHouserName());
        }
        if (value.getHouserIdentNum() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getHouserIdentNum());
        }
        if (value.getAuditFailAppeal() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getAuditFailAppeal());
        }
        if (value.getUserID() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getUserID());
        }
        if (value.getUpdateTimeSer() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getUpdateTimeSer());
        }
        if (value.getAnnualPrePoverty() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.getAnnualPrePoverty());
        }
        if (value.getNotCardReason() == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, value.getNotCardReason());
        }
        if (value.getSetUpApp() == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, value.getSetUpApp());
        }
        if (value.getPhoneType() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.getPhoneType());
        }
        if (value.getCardTime() == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, value.getCardTime());
        }
        if (value.getPoorNow() == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, value.getPoorNow());
        }
        // Position 61 is the last placeholder of the insert. A new column needs its name in the
        // column list, one more ? and a bind at position 62 here, in that same order.
        if (value.getDisableImpeach() == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindString(61, value.getDisableImpeach());
        }
      }
    };
    // Deletes by matching id only and ignores the other fields of the passed entity. A DisBase
    // that carries nothing but the right id is enough to remove the stored row.
    this.__deletionAdapterOfDisBase = new EntityDeletionOrUpdateAdapter<DisBase>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // When no row has the given id, the statement changes nothing and raises no error. The
        // callers also drop the affected-row count, so a missing row goes unnoticed.
        return "DELETE FROM `DisBase` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final DisBase value) {
        // The id is bound without a null check, so an entity with a null id cannot be used for
        // deletion.
        stmt.bindString(1, value.getId());
      }
    };
    // Holds the full-row update statement. Its bind method repeats the insert binding and then
    // adds the id a second time for the WHERE clause.
    this.__updateAdapterOfDisBase = new EntityDeletionOrUpdateAdapter<DisBase>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // UPDATE OR ABORT rewrites all 61 columns of the row whose id equals the 62nd argument. On
        // a constraint violation SQLite aborts the statement, and the exception leaves update
        // before the transaction is marked successful, so nothing is kept. SET also assigns id
        // from the same getter as the WHERE clause, so the key never changes through this path.
        return "UPDATE OR ABORT `DisBase` SET `id` = ?,`updateTime` = ?,`createTime` = ?,`name` = ?,`identNum` = ?,`disableNum` = ?,`disableKind` = ?,`disableLevel` = ?,`disableReason` = ?,`sex` = ?,`cardStatus` = ?,`nation` = ?,`nativePlace` = ?,`address` = ?,`education` = ?,`unitCode` = ?,`marriage` = ?,`hukouKind` = ?,`political` = ?,`postcode` = ?,`telephone` = ?,`mobilephone` = ?,`guardianName` = ?,`houseStatus` = ?,`houseAveNum` = ?,`familySize` = ?,`disableSize` = ?,`ecnomic` = ?,`sitCode` = ?,`serReq` = ?,`serInd` = ?,`speciality` = ?,`isPoor` = ?,`isLive` = ?,`isWord` = ?,`edu` = ?,`school` = ?,`familyDisable` = ?,`infoStatus` = ?,`checkFlag` = ?,`surveyStatus` = ?,`surveyFlag` = ?,`photo` = ?,`fromSource` = ?,`auditFlag` = ?,`remark` = ?,`synchFlag` = ?,`notSchool` = ?,`notSchoolReason` = ?,`houserName` = ?,`houserIdentNum` = ?,`auditFailAppeal` = ?,`userID` = ?,`updateTimeSer` = ?,`annualPrePoverty` = ?,`notCardReason` = ?,`setUpApp` = ?,`phoneType` = ?,`cardTime` = ?,`isPoorNow` = ?,`isDisableImpeach` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final DisBase value) {
        // Positions 1 to 61 mirror the insert binding line for line. The two bind methods must
        // change together whenever a column is added, removed or reordered, or values land in the
        // wrong columns.
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getUpdateTime());
        stmt.bindString(3, value.getCreateTime());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        stmt.bindString(5, value.getIdentNum());
        if (value.getDisableNum() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDisableNum());
        }
        if (value.getDisableKind() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDisableKind());
        }
        if (value.getDisableLevel() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDisableLevel());
        }
        if (value.getDisableReason() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDisableReason());
        }
        if (value.getSex() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSex());
        }
        if (value.getCardStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCardStatus());
        }
        if (value.getNation() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNation());
        }
        if (value.getNativePlace() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getNativePlace());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAddress());
        }
        if (value.getEducation() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getEducation());
        }
        if (value.getUnitCode() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUnitCode());
        }
        if (value.getMarriage() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMarriage());
        }
        if (value.getHukouKind() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getHukouKind());
        }
        if (value.getPolitical() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPolitical());
        }
        if (value.getPostcode() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPostcode());
        }
        if (value.getTelephone() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getTelephone());
        }
        if (value.getMobilephone() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getMobilephone());
        }
        if (value.getGuardianName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getGuardianName());
        }
        if (value.getHouseStatus() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getHouseStatus());
        }
        // A null Integer here overwrites the stored count with SQL NULL instead of keeping the old
        // value, because update rewrites every column and does not merge fields.
        if (value.getHouseAveNum() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getHouseAveNum());
        }
        if (value.getFamilySize() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getFamilySize());
        }
        if (value.getDisableSize() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getDisableSize());
        }
        if (value.getEcnomic() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getEcnomic());
        }
        if (value.getSitCode() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getSitCode());
        }
        if (value.getSerReq() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getSerReq());
        }
        if (value.getSerInd() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getSerInd());
        }
        if (value.getSpeciality() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getSpeciality());
        }
        if (value.getPoor() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getPoor());
        }
        if (value.getLive() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getLive());
        }
        if (value.getWord() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getWord());
        }
        if (value.getEdu() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getEdu());
        }
        if (value.getSchool() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getSchool());
        }
        if (value.getFamilyDisable() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getFamilyDisable());
        }
        if (value.getInfoStatus() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getInfoStatus());
        }
        if (value.getCheckFlag() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getCheckFlag());
        }
        if (value.getSurveyStatus() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getSurveyStatus());
        }
        if (value.getSurveyFlag() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getSurveyFlag());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getPhoto());
        }
        if (value.getFromSource() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getFromSource());
        }
        if (value.getAuditFlag() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getAuditFlag());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getRemark());
        }
        if (value.getSynchFlag() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getSynchFlag());
        }
        if (value.getNotSchool() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getNotSchool());
        }
        if (value.getNotSchoolReason() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getNotSchoolReason());
        }
        if (value.getHouserName() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getHouserName());
        }
        if (value.getHouserIdentNum() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getHouserIdentNum());
        }
        if (value.getAuditFailAppeal() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getAuditFailAppeal());
        }
        if (value.getUserID() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getUserID());
        }
        if (value.getUpdateTimeSer() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getUpdateTimeSer());
        }
        if (value.getAnnualPrePoverty() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.getAnnualPrePoverty());
        }
        if (value.getNotCardReason() == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, value.getNotCardReason());
        }
        if (value.getSetUpApp() == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, value.getSetUpApp());
        }
        if (value.getPhoneType() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.getPhoneType());
        }
        if (value.getCardTime() == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, value.getCardTime());
        }
        if (value.getPoorNow() == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, value.getPoorNow());
        }
        if (value.getDisableImpeach() == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindString(61, value.getDisableImpeach());
        }
        // Position 62 feeds the WHERE clause, so the entity's current id selects the row to
        // rewrite. If no row has that id, zero rows change and update returns normally.
        stmt.bindString(62, value.getId());
      }
    };
    // A shared statement with no arguments that clears the table. acquire hands out the compiled
    // statement, and release makes it available again for the next call.
    this.__preparedStmtOfDeleteAllDisBase = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With no WHERE clause, every row of DisBase is removed. On an empty table the statement
        // affects zero rows and raises no error.
        final String _query = "DELETE FROM DisBase";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction, so a failure on any element also rolls back the
  // elements written before it. An empty list commits an empty transaction. Two elements that
  // clash on a unique key leave only the later one, because each passes through INSERT OR REPLACE
  // in list order.
  @Override
  public void insertAll(final List<DisBase> disBaseList) {
    // Room's guard that this blocking call is not made from inside a suspending transaction's
    // context. It runs before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDisBase.insert(disBaseList);
      // Reached only after every row went in. If insert throws, this line is skipped, and
      // endTransaction in the finally block then rolls the batch back because the mark was never
      // set.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes one row by id inside its own transaction. The count returned by handle is dropped, so
  // deleting a missing id looks the same to the caller as deleting an existing one.
  @Override
  public void delete(final DisBase disBase) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDisBase.handle(disBase);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Varargs form of deletion. Each element runs the same id-matched DELETE, all inside one
  // transaction, so an exception partway through undoes the deletions already made. Calling it
  // with no arguments passes an empty array and commits nothing.
  @Override
  public void deleteSome(final DisBase... disBase) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDisBase.handleMultiple(disBase);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the long that insertAndReturnId yields for the new row, which is SQLite's row number
  // and not the String id stored in the id column. Callers that need the id should keep it from
  // the entity.
  @Override
  public long insert(final DisBase disBase) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The result is captured before the transaction is marked successful and returned from
      // inside try. endTransaction in finally therefore commits before the caller receives the
      // value.
      long _result = __insertionAdapterOfDisBase.insertAndReturnId(disBase);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the row matched by the entity's id with all of its current field values, in one
  // transaction. When no row matches, nothing changes and no error is raised.
  @Override
  public void update(final DisBase disBase) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDisBase.handle(disBase);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the table. The order of steps is acquire the shared statement, open a transaction,
  // execute, mark success, end the transaction, and finally release the statement.
  @Override
  public void deleteAllDisBase() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the transaction, so release can sit in an outer finally of
    // its own and run even if beginTransaction fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDisBase.acquire();
    try {
      __db.beginTransaction();
      try {
        // The affected-row count returned here is discarded. The method gives no signal of how
        // many rows existed before the delete.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // release sits in the outer finally, so the statement goes back even when
      // executeUpdateDelete or the commit throws. If it were skipped, later calls would compile
      // fresh statements instead of reusing this one.
      __preparedStmtOfDeleteAllDisBase.release(_stmt);
    }
  }

  // List form of deletion, matching deleteSome. All elements are deleted by id in one transaction,
  // and an empty list is a no-op commit.
  @Override
  public void deleteList(final List<DisBase> disBaseList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDisBase.handleMultiple(disBaseList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Builds its SQL at run time because the number of placeholders depends on the list size. It
  // binds each identifier and deletes every matching row in one transaction.
  @Override
  public void delDisBaseListInIdentNums(final List<String> identNumList) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Example: a list of three identifiers becomes "DELETE FROM DisBase WHERE identNum IN
    // (?,?,?)", and the loop below binds them at positions 1, 2 and 3.
    _stringBuilder.append("DELETE FROM DisBase WHERE identNum IN (");
    final int _inputSize = identNumList.size();
    // appendPlaceholders writes one ? per element, separated by commas. An empty list yields "IN
    // ()", which SQLite accepts and treats as matching no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call and not pooled, since the SQL text differs with the list length.
    // The argument values never enter the SQL text; they are bound below.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Items are bound in list order starting at position 1. A duplicate identifier simply appears
    // twice in the IN list and still removes its matching rows once.
    for (String _item : identNumList) {
      _stmt.bindString(_argIndex, _item);
      _argIndex ++;
    }
    // The delete runs in its own transaction, so all matching rows go or none do. Every row whose
    // identNum appears in the list is removed, not just one row per value.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Looks up a single DisBase by identNum. Only the first row of the result is used, and when no
  // row matches the method returns null instead of an empty object.
  @Override
  public DisBase getDisBaseByIdentNum(final String identNum) {
    final String _sql = "SELECT * FROM DisBase WHERE identNum = ?";
    // Takes a query object with one argument slot from Room's pool. It must be handed back with
    // release once the cursor is closed, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound with bindString and there is no IS NULL branch. Even a bound NULL
    // could not match, because = never matches NULL in SQL.
    _statement.bindString(_argIndex, identNum);
    __db.assertNotSuspendingTransaction();
    // Runs the query directly on the database. false asks Room not to copy the cursor, and null
    // passes no cancellation signal, so the call blocks until SQLite returns.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before any row is read. A column missing from
      // the SELECT * result raises IllegalArgumentException here instead of producing a
      // half-filled entity.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIdentNum = CursorUtil.getColumnIndexOrThrow(_cursor, "identNum");
      final int _cursorIndexOfDisableNum = CursorUtil.getColumnIndexOrThrow(_cursor, "disableNum");
      final int _cursorIndexOfDisableKind = CursorUtil.getColumnIndexOrThrow(_cursor, "disableKind");
      final int _cursorIndexOfDisableLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "disableLevel");
      final int _cursorIndexOfDisableReason = CursorUtil.getColumnIndexOrThrow(_cursor, "disableReason");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfCardStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "cardStatus");
      final int _cursorIndexOfNation = CursorUtil.getColumnIndexOrThrow(_cursor, "nation");
      final int _cursorIndexOfNativePlace = CursorUtil.getColumnIndexOrThrow(_cursor, "nativePlace");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfEducation = CursorUtil.getColumnIndexOrThrow(_cursor, "education");
      final int _cursorIndexOfUnitCode = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCode");
      final int _cursorIndexOfMarriage = CursorUtil.getColumnIndexOrThrow(_cursor, "marriage");
      final int _cursorIndexOfHukouKind = CursorUtil.getColumnIndexOrThrow(_cursor, "hukouKind");
      final int _cursorIndexOfPolitical = CursorUtil.getColumnIndexOrThrow(_cursor, "political");
      final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
      final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
      final int _cursorIndexOfMobilephone = CursorUtil.getColumnIndexOrThrow(_cursor, "mobilephone");
      final int _cursorIndexOfGuardianName = CursorUtil.getColumnIndexOrThrow(_cursor, "guardianName");
      final int _cursorIndexOfHouseStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "houseStatus");
      final int _cursorIndexOfHouseAveNum = CursorUtil.getColumnIndexOrThrow(_cursor, "houseAveNum");
      final int _cursorIndexOfFamilySize = CursorUtil.getColumnIndexOrThrow(_cursor, "familySize");
      final int _cursorIndexOfDisableSize = CursorUtil.getColumnIndexOrThrow(_cursor, "disableSize");
      final int _cursorIndexOfEcnomic = CursorUtil.getColumnIndexOrThrow(_cursor, "ecnomic");
      final int _cursorIndexOfSitCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sitCode");
      final int _cursorIndexOfSerReq = CursorUtil.getColumnIndexOrThrow(_cursor, "serReq");
      final int _cursorIndexOfSerInd = CursorUtil.getColumnIndexOrThrow(_cursor, "serInd");
      final int _cursorIndexOfSpeciality = CursorUtil.getColumnIndexOrThrow(_cursor, "speciality");
      // The columns isPoor, isLive, isWord, isPoorNow and isDisableImpeach feed setPoor, setLive,
      // setWord, setPoorNow and setDisableImpeach. The index variables follow the setter names,
      // not the column names.
      final int _cursorIndexOfPoor = CursorUtil.getColumnIndexOrThrow(_cursor, "isPoor");
      final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLive");
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "isWord");
      final int _cursorIndexOfEdu = CursorUtil.getColumnIndexOrThrow(_cursor, "edu");
      final int _cursorIndexOfSchool = CursorUtil.getColumnIndexOrThrow(_cursor, "school");
      final int _cursorIndexOfFamilyDisable = CursorUtil.getColumnIndexOrThrow(_cursor, "familyDisable");
      final int _cursorIndexOfInfoStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "infoStatus");
      final int _cursorIndexOfCheckFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "checkFlag");
      final int _cursorIndexOfSurveyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyStatus");
      final int _cursorIndexOfSurveyFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyFlag");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfFromSource = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSource");
      final int _cursorIndexOfAuditFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "auditFlag");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfSynchFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "synchFlag");
      final int _cursorIndexOfNotSchool = CursorUtil.getColumnIndexOrThrow(_cursor, "notSchool");
      final int _cursorIndexOfNotSchoolReason = CursorUtil.getColumnIndexOrThrow(_cursor, "notSchoolReason");
      final int _cursorIndexOfHouserName = CursorUtil.getColumnIndexOrThrow(_cursor, "houserName");
      final int _cursorIndexOfHouserIdentNum = CursorUtil.getColumnIndexOrThrow(_cursor, "houserIdentNum");
      final int _cursorIndexOfAuditFailAppeal = CursorUtil.getColumnIndexOrThrow(_cursor, "auditFailAppeal");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfUpdateTimeSer = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeSer");
      final int _cursorIndexOfAnnualPrePoverty = CursorUtil.getColumnIndexOrThrow(_cursor, "annualPrePoverty");
      final int _cursorIndexOfNotCardReason = CursorUtil.getColumnIndexOrThrow(_cursor, "notCardReason");
      final int _cursorIndexOfSetUpApp = CursorUtil.getColumnIndexOrThrow(_cursor, "setUpApp");
      final int _cursorIndexOfPhoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneType");
      final int _cursorIndexOfCardTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cardTime");
      final int _cursorIndexOfPoorNow = CursorUtil.getColumnIndexOrThrow(_cursor, "isPoorNow");
      final int _cursorIndexOfDisableImpeach = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisableImpeach");
      final DisBase _result;
      // moveToFirst reads only the first row. With no ORDER BY, which row comes first among
      // several sharing the same identNum is up to SQLite, and any further rows are ignored.
      if (_cursor.moveToFirst()) {
        _result = new DisBase();
        // id, updateTime, createTime and identNum are read with getString and no isNull test,
        // matching the insert side, which binds them without a null branch.
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
        _result.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        // Nullable text columns go through isNull first, so SQL NULL becomes a Java null and any
        // stored string, including an empty one, is kept as is.
        _result.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _result.setIdentNum(_cursor.getString(_cursorIndexOfIdentNum));
        _result.setDisableNum(_cursor.isNull(_cursorIndexOfDisableNum) ? null : _cursor.getString(_cursorIndexOfDisableNum));
        _result.setDisableKind(_cursor.isNull(_cursorIndexOfDisableKind) ? null : _cursor.getString(_cursorIndexOfDisableKind));
        _result.setDisableLevel(_cursor.isNull(_cursorIndexOfDisableLevel) ? null : _cursor.getString(_cursorIndexOfDisableLevel));
        _result.setDisableReason(_cursor.isNull(_cursorIndexOfDisableReason) ? null : _cursor.getString(_cursorIndexOfDisableReason));
        _result.setSex(_cursor.isNull(_cursorIndexOfSex) ? null : _cursor.getString(_cursorIndexOfSex));
        _result.setCardStatus(_cursor.isNull(_cursorIndexOfCardStatus) ? null : _cursor.getString(_cursorIndexOfCardStatus));
        _result.setNation(_cursor.isNull(_cursorIndexOfNation) ? null : _cursor.getString(_cursorIndexOfNation));
        _result.setNativePlace(_cursor.isNull(_cursorIndexOfNativePlace) ? null : _cursor.getString(_cursorIndexOfNativePlace));
        _result.setAddress(_cursor.isNull(_cursorIndexOfAddress) ? null : _cursor.getString(_cursorIndexOfAddress));
        _result.setEducation(_cursor.isNull(_cursorIndexOfEducation) ? null : _cursor.getString(_cursorIndexOfEducation));
        _result.setUnitCode(_cursor.isNull(_cursorIndexOfUnitCode) ? null : _cursor.getString(_cursorIndexOfUnitCode));
        _result.setMarriage(_cursor.isNull(_cursorIndexOfMarriage) ? null : _cursor.getString(_cursorIndexOfMarriage));
        _result.setHukouKind(_cursor.isNull(_cursorIndexOfHukouKind) ? null : _cursor.getString(_cursorIndexOfHukouKind));
        _result.setPolitical(_cursor.isNull(_cursorIndexOfPolitical) ? null : _cursor.getString(_cursorIndexOfPolitical));
        _result.setPostcode(_cursor.isNull(_cursorIndexOfPostcode) ? null : _cursor.getString(_cursorIndexOfPostcode));
        _result.setTelephone(_cursor.isNull(_cursorIndexOfTelephone) ? null : _cursor.getString(_cursorIndexOfTelephone));
        _result.setMobilephone(_cursor.isNull(_cursorIndexOfMobilephone) ? null : _cursor.getString(_cursorIndexOfMobilephone));
        _result.setGuardianName(_cursor.isNull(_cursorIndexOfGuardianName) ? null : _cursor.getString(_cursorIndexOfGuardianName));
        _result.setHouseStatus(_cursor.isNull(_cursorIndexOfHouseStatus) ? null : _cursor.getString(_cursorIndexOfHouseStatus));
        // The three Integer columns use an if/else so a SQL NULL stays null on the entity. Any
        // other value is read with getInt and boxed, so a stored 3 becomes Integer 3.
        if (_cursor.isNull(_cursorIndexOfHouseAveNum)) {
          _result.setHouseAveNum(null);
        } else {
          _result.setHouseAveNum(_cursor.getInt(_cursorIndexOfHouseAveNum));
        }
        if (_cursor.isNull(_cursorIndexOfFamilySize)) {
          _result.setFamilySize(null);
        } else {
          _result.setFamilySize(_cursor.getInt(_cursorIndexOfFamilySize));
        }
        if (_cursor.isNull(_cursorIndexOfDisableSize)) {
          _result.setDisableSize(null);
        } else {
          _result.setDisableSize(_cursor.getInt(_cursorIndexOfDisableSize));
        }
        _result.setEcnomic(_cursor.isNull(_cursorIndexOfEcnomic) ? null : _cursor.getString(_cursorIndexOfEcnomic));
        _result.setSitCode(_cursor.isNull(_cursorIndexOfSitCode) ? null : _cursor.getString(_cursorIndexOfSitCode));
        _result.setSerReq(_cursor.isNull(_cursorIndexOfSerReq) ? null : _cursor.getString(_cursorIndexOfSerReq));
        _result.setSerInd(_cursor.isNull(_cursorIndexOfSerInd) ? null : _cursor.getString(_cursorIndexOfSerInd));
        _result.setSpeciality(_cursor.isNull(_cursorIndexOfSpeciality) ? null : _cursor.getString(_cursorIndexOfSpeciality));
        _result.setPoor(_cursor.isNull(_cursorIndexOfPoor) ? null : _cursor.getString(_cursorIndexOfPoor));
        _result.setLive(_cursor.isNull(_cursorIndexOfLive) ? null : _cursor.getString(_cursorIndexOfLive));
        _result.setWord(_cursor.isNull(_cursorIndexOfWord) ? null : _cursor.getString(_cursorIndexOfWord));
        _result.setEdu(_cursor.isNull(_cursorIndexOfEdu) ? null : _cursor.getString(_cursorIndexOfEdu));
        _result.setSchool(_cursor.isNull(_cursorIndexOfSchool) ? null : _cursor.getString(_cursorIndexOfSchool));
        _result.setFamilyDisable(_cursor.isNull(_cursorIndexOfFamilyDisable) ? null : _cursor.getString(_cursorIndexOfFamilyDisable));
        _result.setInfoStatus(_cursor.isNull(_cursorIndexOfInfoStatus) ? null : _cursor.getString(_cursorIndexOfInfoStatus));
        _result.setCheckFlag(_cursor.isNull(_cursorIndexOfCheckFlag) ? null : _cursor.getString(_cursorIndexOfCheckFlag));
        _result.setSurveyStatus(_cursor.isNull(_cursorIndexOfSurveyStatus) ? null : _cursor.getString(_cursorIndexOfSurveyStatus));
        _result.setSurveyFlag(_cursor.isNull(_cursorIndexOfSurveyFlag) ? null : _cursor.getString(_cursorIndexOfSurveyFlag));
        _result.setPhoto(_cursor.isNull(_cursorIndexOfPhoto) ? null : _cursor.getString(_cursorIndexOfPhoto));
        _result.setFromSource(_cursor.isNull(_cursorIndexOfFromSource) ? null : _cursor.getString(_cursorIndexOfFromSource));
        _result.setAuditFlag(_cursor.isNull(_cursorIndexOfAuditFlag) ? null : _cursor.getString(_cursorIndexOfAuditFlag));
        _result.setRemark(_cursor.isNull(_cursorIndexOfRemark) ? null : _cursor.getString(_cursorIndexOfRemark));
        _result.setSynchFlag(_cursor.isNull(_cursorIndexOfSynchFlag) ? null : _cursor.getString(_cursorIndexOfSynchFlag));
        _result.setNotSchool(_cursor.isNull(_cursorIndexOfNotSchool) ? null : _cursor.getString(_cursorIndexOfNotSchool));
        _result.setNotSchoolReason(_cursor.isNull(_cursorIndexOfNotSchoolReason) ? null : _cursor.getString(_cursorIndexOfNotSchoolReason));
        _result.setHouserName(_cursor.isNull(_cursorIndexOfHouserName) ? null : _cursor.getString(_cursorIndexOfHouserName));
        _result.setHouserIdentNum(_cursor.isNull(_cursorIndexOfHouserIdentNum) ? null : _cursor.getString(_cursorIndexOfHouserIdentNum));
        _result.setAuditFailAppeal(_cursor.isNull(_cursorIndexOfAuditFailAppeal) ? null : _cursor.getString(_cursorIndexOfAuditFailAppeal));
        _result.setUserID(_cursor.isNull(_cursorIndexOfUserID) ? null : _cursor.getString(_cursorIndexOfUserID));
        _result.setUpdateTimeSer(_cursor.isNull(_cursorIndexOfUpdateTimeSer) ? null : _cursor.getString(_cursorIndexOfUpdateTimeSer));
        _result.setAnnualPrePoverty(_cursor.isNull(_cursorIndexOfAnnualPrePoverty) ? null : _cursor.getString(_cursorIndexOfAnnualPrePoverty));
        _result.setNotCardReason(_cursor.isNull(_cursorIndexOfNotCardReason) ? null : _cursor.getString(_cursorIndexOfNotCardReason));
        _result.setSetUpApp(_cursor.isNull(_cursorIndexOfSetUpApp) ? null : _cursor.getString(_cursorIndexOfSetUpApp));
        _result.setPhoneType(_cursor.isNull(_cursorIndexOfPhoneType) ? null : _cursor.getString(_cursorIndexOfPhoneType));
        _result.setCardTime(_cursor.isNull(_cursorIndexOfCardTime) ? null : _cursor.getString(_cursorIndexOfCardTime));
        _result.setPoorNow(_cursor.isNull(_cursorIndexOfPoorNow) ? null : _cursor.getString(_cursorIndexOfPoorNow));
        _result.setDisableImpeach(_cursor.isNull(_cursorIndexOfDisableImpeach) ? null : _cursor.getString(_cursorIndexOfDisableImpeach));
      } else {
        // No row matched, so the method reports absence as null. Callers must check for null
        // before using the result.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released back to the pool. Both happen in
      // finally, so an exception from a getColumnIndexOrThrow call still frees them.
      _cursor.close();
      _statement.release();
    }
  }

  // Counts the rows whose unitCode matches a LIKE pattern. The caller supplies the pattern as is,
  // and nothing is added around it.
  @Override
  public int getCount(final String unitCode) {
    // LIKE treats % and _ as wildcards, and SQLite compares ASCII letters case-insensitively by
    // default. The argument "A1%" counts every unitCode starting with A1 or a1, while a plain "A1"
    // counts only exact matches, up to letter case.
    final String _sql = "SELECT COUNT(*) FROM DisBase WHERE unitCode Like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, unitCode);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields exactly one row, so moveToFirst succeeds and column 0 holds the
      // count. The zero branch only guards a cursor with no rows.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row whose unitCode equals the argument. The list is empty when nothing matches
  // and is never null.
  @Override
  public List<DisBase> getDisBaseListLikeUnitCode(final String unitCode) {
    // The filter uses =, so the argument must match unitCode exactly, including letter case. A %
    // or _ inside it is compared as a literal character, not as a wildcard, unlike in getCount and
    // getPageDisBases.
    final String _sql = "SELECT * FROM DisBase WHERE unitCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, unitCode);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The same name-based index lookup as the single-row read. It is repeated per method because
      // each owns its cursor, and it also throws if a column is missing.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIdentNum = CursorUtil.getColumnIndexOrThrow(_cursor, "identNum");
      final int _cursorIndexOfDisableNum = CursorUtil.getColumnIndexOrThrow(_cursor, "disableNum");
      final int _cursorIndexOfDisableKind = CursorUtil.getColumnIndexOrThrow(_cursor, "disableKind");
      final int _cursorIndexOfDisableLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "disableLevel");
      final int _cursorIndexOfDisableReason = CursorUtil.getColumnIndexOrThrow(_cursor, "disableReason");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfCardStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "cardStatus");
      final int _cursorIndexOfNation = CursorUtil.getColumnIndexOrThrow(_cursor, "nation");
      final int _cursorIndexOfNativePlace = CursorUtil.getColumnIndexOrThrow(_cursor, "nativePlace");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfEducation = CursorUtil.getColumnIndexOrThrow(_cursor, "education");
      final int _cursorIndexOfUnitCode = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCode");
      final int _cursorIndexOfMarriage = CursorUtil.getColumnIndexOrThrow(_cursor, "marriage");
      final int _cursorIndexOfHukouKind = CursorUtil.getColumnIndexOrThrow(_cursor, "hukouKind");
      final int _cursorIndexOfPolitical = CursorUtil.getColumnIndexOrThrow(_cursor, "political");
      final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
      final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
      final int _cursorIndexOfMobilephone = CursorUtil.getColumnIndexOrThrow(_cursor, "mobilephone");
      final int _cursorIndexOfGuardianName = CursorUtil.getColumnIndexOrThrow(_cursor, "guardianName");
      final int _cursorIndexOfHouseStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "houseStatus");
      final int _cursorIndexOfHouseAveNum = CursorUtil.getColumnIndexOrThrow(_cursor, "houseAveNum");
      final int _cursorIndexOfFamilySize = CursorUtil.getColumnIndexOrThrow(_cursor, "familySize");
      final int _cursorIndexOfDisableSize = CursorUtil.getColumnIndexOrThrow(_cursor, "disableSize");
      final int _cursorIndexOfEcnomic = CursorUtil.getColumnIndexOrThrow(_cursor, "ecnomic");
      final int _cursorIndexOfSitCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sitCode");
      final int _cursorIndexOfSerReq = CursorUtil.getColumnIndexOrThrow(_cursor, "serReq");
      final int _cursorIndexOfSerInd = CursorUtil.getColumnIndexOrThrow(_cursor, "serInd");
      final int _cursorIndexOfSpeciality = CursorUtil.getColumnIndexOrThrow(_cursor, "speciality");
      final int _cursorIndexOfPoor = CursorUtil.getColumnIndexOrThrow(_cursor, "isPoor");
      final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLive");
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "isWord");
      final int _cursorIndexOfEdu = CursorUtil.getColumnIndexOrThrow(_cursor, "edu");
      final int _cursorIndexOfSchool = CursorUtil.getColumnIndexOrThrow(_cursor, "school");
      final int _cursorIndexOfFamilyDisable = CursorUtil.getColumnIndexOrThrow(_cursor, "familyDisable");
      final int _cursorIndexOfInfoStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "infoStatus");
      final int _cursorIndexOfCheckFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "checkFlag");
      final int _cursorIndexOfSurveyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyStatus");
      final int _cursorIndexOfSurveyFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyFlag");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfFromSource = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSource");
      final int _cursorIndexOfAuditFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "auditFlag");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfSynchFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "synchFlag");
      final int _cursorIndexOfNotSchool = CursorUtil.getColumnIndexOrThrow(_cursor, "notSchool");
      final int _cursorIndexOfNotSchoolReason = CursorUtil.getColumnIndexOrThrow(_cursor, "notSchoolReason");
      final int _cursorIndexOfHouserName = CursorUtil.getColumnIndexOrThrow(_cursor, "houserName");
      final int _cursorIndexOfHouserIdentNum = CursorUtil.getColumnIndexOrThrow(_cursor, "houserIdentNum");
      final int _cursorIndexOfAuditFailAppeal = CursorUtil.getColumnIndexOrThrow(_cursor, "auditFailAppeal");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfUpdateTimeSer = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeSer");
      final int _cursorIndexOfAnnualPrePoverty = CursorUtil.getColumnIndexOrThrow(_cursor, "annualPrePoverty");
      final int _cursorIndexOfNotCardReason = CursorUtil.getColumnIndexOrThrow(_cursor, "notCardReason");
      final int _cursorIndexOfSetUpApp = CursorUtil.getColumnIndexOrThrow(_cursor, "setUpApp");
      final int _cursorIndexOfPhoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneType");
      final int _cursorIndexOfCardTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cardTime");
      final int _cursorIndexOfPoorNow = CursorUtil.getColumnIndexOrThrow(_cursor, "isPoorNow");
      final int _cursorIndexOfDisableImpeach = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisableImpeach");
      // The list is sized from the cursor's row count, so it fills without growing. For an empty
      // result it stays empty and the loop below never runs.
      final List<DisBase> _result = new ArrayList<DisBase>(_cursor.getCount());
      // A fresh cursor sits before the first row, so moveToNext both advances and tests for the
      // end. Each pass builds a new DisBase, and no entity is shared between rows.
      while (_cursor.moveToNext()) {
        final DisBase _item;
        _item = new DisBase();
        // Each row is copied field by field exactly as in getDisBaseByIdentNum. Any change to the
        // column set has to be made in the same way in all four entity readers and in the
        // converter.
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
        _item.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _item.setIdentNum(_cursor.getString(_cursorIndexOfIdentNum));
        _item.setDisableNum(_cursor.isNull(_cursorIndexOfDisableNum) ? null : _cursor.getString(_cursorIndexOfDisableNum));
        _item.setDisableKind(_cursor.isNull(_cursorIndexOfDisableKind) ? null : _cursor.getString(_cursorIndexOfDisableKind));
        _item.setDisableLevel(_cursor.isNull(_cursorIndexOfDisableLevel) ? null : _cursor.getString(_cursorIndexOfDisableLevel));
        _item.setDisableReason(_cursor.isNull(_cursorIndexOfDisableReason) ? null : _cursor.getString(_cursorIndexOfDisableReason));
        _item.setSex(_cursor.isNull(_cursorIndexOfSex) ? null : _cursor.getString(_cursorIndexOfSex));
        _item.setCardStatus(_cursor.isNull(_cursorIndexOfCardStatus) ? null : _cursor.getString(_cursorIndexOfCardStatus));
        _item.setNation(_cursor.isNull(_cursorIndexOfNation) ? null : _cursor.getString(_cursorIndexOfNation));
        _item.setNativePlace(_cursor.isNull(_cursorIndexOfNativePlace) ? null : _cursor.getString(_cursorIndexOfNativePlace));
        _item.setAddress(_cursor.isNull(_cursorIndexOfAddress) ? null : _cursor.getString(_cursorIndexOfAddress));
        _item.setEducation(_cursor.isNull(_cursorIndexOfEducation) ? null : _cursor.getString(_cursorIndexOfEducation));
        _item.setUnitCode(_cursor.isNull(_cursorIndexOfUnitCode) ? null : _cursor.getString(_cursorIndexOfUnitCode));
        _item.setMarriage(_cursor.isNull(_cursorIndexOfMarriage) ? null : _cursor.getString(_cursorIndexOfMarriage));
        _item.setHukouKind(_cursor.isNull(_cursorIndexOfHukouKind) ? null : _cursor.getString(_cursorIndexOfHukouKind));
        _item.setPolitical(_cursor.isNull(_cursorIndexOfPolitical) ? null : _cursor.getString(_cursorIndexOfPolitical));
        _item.setPostcode(_cursor.isNull(_cursorIndexOfPostcode) ? null : _cursor.getString(_cursorIndexOfPostcode));
        _item.setTelephone(_cursor.isNull(_cursorIndexOfTelephone) ? null : _cursor.getString(_cursorIndexOfTelephone));
        _item.setMobilephone(_cursor.isNull(_cursorIndexOfMobilephone) ? null : _cursor.getString(_cursorIndexOfMobilephone));
        _item.setGuardianName(_cursor.isNull(_cursorIndexOfGuardianName) ? null : _cursor.getString(_cursorIndexOfGuardianName));
        _item.setHouseStatus(_cursor.isNull(_cursorIndexOfHouseStatus) ? null : _cursor.getString(_cursorIndexOfHouseStatus));
        // The Integer columns keep their null-aware branch inside the loop as well, so a row with
        // NULL familySize does not pick up a value left over from the previous row.
        if (_cursor.isNull(_cursorIndexOfHouseAveNum)) {
          _item.setHouseAveNum(null);
        } else {
          _item.setHouseAveNum(_cursor.getInt(_cursorIndexOfHouseAveNum));
        }
        if (_cursor.isNull(_cursorIndexOfFamilySize)) {
          _item.setFamilySize(null);
        } else {
          _item.setFamilySize(_cursor.getInt(_cursorIndexOfFamilySize));
        }
        if (_cursor.isNull(_cursorIndexOfDisableSize)) {
          _item.setDisableSize(null);
        } else {
          _item.setDisableSize(_cursor.getInt(_cursorIndexOfDisableSize));
        }
        _item.setEcnomic(_cursor.isNull(_cursorIndexOfEcnomic) ? null : _cursor.getString(_cursorIndexOfEcnomic));
        _item.setSitCode(_cursor.isNull(_cursorIndexOfSitCode) ? null : _cursor.getString(_cursorIndexOfSitCode));
        _item.setSerReq(_cursor.isNull(_cursorIndexOfSerReq) ? null : _cursor.getString(_cursorIndexOfSerReq));
        _item.setSerInd(_cursor.isNull(_cursorIndexOfSerInd) ? null : _cursor.getString(_cursorIndexOfSerInd));
        _item.setSpeciality(_cursor.isNull(_cursorIndexOfSpeciality) ? null : _cursor.getString(_cursorIndexOfSpeciality));
        _item.setPoor(_cursor.isNull(_cursorIndexOfPoor) ? null : _cursor.getString(_cursorIndexOfPoor));
        _item.setLive(_cursor.isNull(_cursorIndexOfLive) ? null : _cursor.getString(_cursorIndexOfLive));
        _item.setWord(_cursor.isNull(_cursorIndexOfWord) ? null : _cursor.getString(_cursorIndexOfWord));
        _item.setEdu(_cursor.isNull(_cursorIndexOfEdu) ? null : _cursor.getString(_cursorIndexOfEdu));
        _item.setSchool(_cursor.isNull(_cursorIndexOfSchool) ? null : _cursor.getString(_cursorIndexOfSchool));
        _item.setFamilyDisable(_cursor.isNull(_cursorIndexOfFamilyDisable) ? null : _cursor.getString(_cursorIndexOfFamilyDisable));
        _item.setInfoStatus(_cursor.isNull(_cursorIndexOfInfoStatus) ? null : _cursor.getString(_cursorIndexOfInfoStatus));
        _item.setCheckFlag(_cursor.isNull(_cursorIndexOfCheckFlag) ? null : _cursor.getString(_cursorIndexOfCheckFlag));
        _item.setSurveyStatus(_cursor.isNull(_cursorIndexOfSurveyStatus) ? null : _cursor.getString(_cursorIndexOfSurveyStatus));
        _item.setSurveyFlag(_cursor.isNull(_cursorIndexOfSurveyFlag) ? null : _cursor.getString(_cursorIndexOfSurveyFlag));
        _item.setPhoto(_cursor.isNull(_cursorIndexOfPhoto) ? null : _cursor.getString(_cursorIndexOfPhoto));
        _item.setFromSource(_cursor.isNull(_cursorIndexOfFromSource) ? null : _cursor.getString(_cursorIndexOfFromSource));
        _item.setAuditFlag(_cursor.isNull(_cursorIndexOfAuditFlag) ? null : _cursor.getString(_cursorIndexOfAuditFlag));
        _item.setRemark(_cursor.isNull(_cursorIndexOfRemark) ? null : _cursor.getString(_cursorIndexOfRemark));
        _item.setSynchFlag(_cursor.isNull(_cursorIndexOfSynchFlag) ? null : _cursor.getString(_cursorIndexOfSynchFlag));
        _item.setNotSchool(_cursor.isNull(_cursorIndexOfNotSchool) ? null : _cursor.getString(_cursorIndexOfNotSchool));
        _item.setNotSchoolReason(_cursor.isNull(_cursorIndexOfNotSchoolReason) ? null : _cursor.getString(_cursorIndexOfNotSchoolReason));
        _item.setHouserName(_cursor.isNull(_cursorIndexOfHouserName) ? null : _cursor.getString(_cursorIndexOfHouserName));
        _item.setHouserIdentNum(_cursor.isNull(_cursorIndexOfHouserIdentNum) ? null : _cursor.getString(_cursorIndexOfHouserIdentNum));
        _item.setAuditFailAppeal(_cursor.isNull(_cursorIndexOfAuditFailAppeal) ? null : _cursor.getString(_cursorIndexOfAuditFailAppeal));
        _item.setUserID(_cursor.isNull(_cursorIndexOfUserID) ? null : _cursor.getString(_cursorIndexOfUserID));
        _item.setUpdateTimeSer(_cursor.isNull(_cursorIndexOfUpdateTimeSer) ? null : _cursor.getString(_cursorIndexOfUpdateTimeSer));
        _item.setAnnualPrePoverty(_cursor.isNull(_cursorIndexOfAnnualPrePoverty) ? null : _cursor.getString(_cursorIndexOfAnnualPrePoverty));
        _item.setNotCardReason(_cursor.isNull(_cursorIndexOfNotCardReason) ? null : _cursor.getString(_cursorIndexOfNotCardReason));
        _item.setSetUpApp(_cursor.isNull(_cursorIndexOfSetUpApp) ? null : _cursor.getString(_cursorIndexOfSetUpApp));
        _item.setPhoneType(_cursor.isNull(_cursorIndexOfPhoneType) ? null : _cursor.getString(_cursorIndexOfPhoneType));
        _item.setCardTime(_cursor.isNull(_cursorIndexOfCardTime) ? null : _cursor.getString(_cursorIndexOfCardTime));
        _item.setPoorNow(_cursor.isNull(_cursorIndexOfPoorNow) ? null : _cursor.getString(_cursorIndexOfPoorNow));
        _item.setDisableImpeach(_cursor.isNull(_cursorIndexOfDisableImpeach) ? null : _cursor.getString(_cursorIndexOfDisableImpeach));
        // Rows are appended in cursor order. With no ORDER BY in this query, that order is
        // whatever SQLite returns.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs a query built by the caller and maps each row with the tolerant converter. This works for
  // SELECTs that return only some of the columns, as long as the names match.
  @Override
  public List<DisBase> getDisBaseListBySql(final SupportSQLiteQuery sql) {
    // No argument is bound here; the caller's SupportSQLiteQuery carries its own SQL and bindings.
    // The query is also not released, because it was not taken from the pool by this method.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
    try {
      List<DisBase> _result = new ArrayList<DisBase>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DisBase _item;
        // The converter looks up each column by name on every row and skips any that are absent.
        // Fields whose columns are absent from the caller's SELECT keep whatever value a new
        // DisBase starts with.
        _item = __entityCursorConverter_comLrwmMviDaoBeanDisBase(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Only the cursor is closed. The caller's query object is left for the caller to manage.
      _cursor.close();
    }
  }

  // Reads a count from a query built by the caller. It takes column 0 of the first row, so the
  // caller's SELECT must put the count in its first column.
  @Override
  public int getDisBaseCountBySql(final SupportSQLiteQuery sql) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
    try {
      final int _result;
      // An empty result gives 0. With several rows, only the first row's value is returned, and
      // the rest are ignored.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Returns one page of rows for a unitCode LIKE pattern, newest first by updateTime. limit is the
  // page size and start is the number of rows to skip.
  @Override
  public List<DisBase> getPageDisBases(final String unitCode, final int limit, final int start) {
    // Example: limit 20 and start 40 skip the first 40 matches in descending updateTime order and
    // return matches 41 to 60. A final page may hold fewer rows, and a start past the end gives an
    // empty list. SQLite treats a negative LIMIT as no limit.
    final String _sql = "SELECT * FROM DisBase WHERE unitCode Like ? ORDER BY updateTime DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Argument positions follow the SQL, not only the Java parameter order: the pattern goes to 1,
    // limit to 2 and start to 3. Swapping the last two would turn the page size into the offset.
    _statement.bindString(_argIndex, unitCode);
    _argIndex = 2;
    // limit and start are Java ints widened to long for bindLong. With SQLite arithmetic on 64
    // bits, no overflow can arise from these values.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, start);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are found by name, not by position in the table, so the order of columns in
      // DisBase does not affect this loop. A missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIdentNum = CursorUtil.getColumnIndexOrThrow(_cursor, "identNum");
      final int _cursorIndexOfDisableNum = CursorUtil.getColumnIndexOrThrow(_cursor, "disableNum");
      final int _cursorIndexOfDisableKind = CursorUtil.getColumnIndexOrThrow(_cursor, "disableKind");
      final int _cursorIndexOfDisableLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "disableLevel");
      final int _cursorIndexOfDisableReason = CursorUtil.getColumnIndexOrThrow(_cursor, "disableReason");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfCardStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "cardStatus");
      final int _cursorIndexOfNation = CursorUtil.getColumnIndexOrThrow(_cursor, "nation");
      final int _cursorIndexOfNativePlace = CursorUtil.getColumnIndexOrThrow(_cursor, "nativePlace");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfEducation = CursorUtil.getColumnIndexOrThrow(_cursor, "education");
      final int _cursorIndexOfUnitCode = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCode");
      final int _cursorIndexOfMarriage = CursorUtil.getColumnIndexOrThrow(_cursor, "marriage");
      final int _cursorIndexOfHukouKind = CursorUtil.getColumnIndexOrThrow(_cursor, "hukouKind");
      final int _cursorIndexOfPolitical = CursorUtil.getColumnIndexOrThrow(_cursor, "political");
      final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
      final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
      final int _cursorIndexOfMobilephone = CursorUtil.getColumnIndexOrThrow(_cursor, "mobilephone");
      final int _cursorIndexOfGuardianName = CursorUtil.getColumnIndexOrThrow(_cursor, "guardianName");
      final int _cursorIndexOfHouseStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "houseStatus");
      final int _cursorIndexOfHouseAveNum = CursorUtil.getColumnIndexOrThrow(_cursor, "houseAveNum");
      final int _cursorIndexOfFamilySize = CursorUtil.getColumnIndexOrThrow(_cursor, "familySize");
      final int _cursorIndexOfDisableSize = CursorUtil.getColumnIndexOrThrow(_cursor, "disableSize");
      final int _cursorIndexOfEcnomic = CursorUtil.getColumnIndexOrThrow(_cursor, "ecnomic");
      final int _cursorIndexOfSitCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sitCode");
      final int _cursorIndexOfSerReq = CursorUtil.getColumnIndexOrThrow(_cursor, "serReq");
      final int _cursorIndexOfSerInd = CursorUtil.getColumnIndexOrThrow(_cursor, "serInd");
      final int _cursorIndexOfSpeciality = CursorUtil.getColumnIndexOrThrow(_cursor, "speciality");
      final int _cursorIndexOfPoor = CursorUtil.getColumnIndexOrThrow(_cursor, "isPoor");
      final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLive");
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "isWord");
      final int _cursorIndexOfEdu = CursorUtil.getColumnIndexOrThrow(_cursor, "edu");
      final int _cursorIndexOfSchool = CursorUtil.getColumnIndexOrThrow(_cursor, "school");
      final int _cursorIndexOfFamilyDisable = CursorUtil.getColumnIndexOrThrow(_cursor, "familyDisable");
      final int _cursorIndexOfInfoStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "infoStatus");
      final int _cursorIndexOfCheckFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "checkFlag");
      final int _cursorIndexOfSurveyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyStatus");
      final int _cursorIndexOfSurveyFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyFlag");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfFromSource = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSource");
      final int _cursorIndexOfAuditFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "auditFlag");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfSynchFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "synchFlag");
      final int _cursorIndexOfNotSchool = CursorUtil.getColumnIndexOrThrow(_cursor, "notSchool");
      final int _cursorIndexOfNotSchoolReason = CursorUtil.getColumnIndexOrThrow(_cursor, "notSchoolReason");
      final int _cursorIndexOfHouserName = CursorUtil.getColumnIndexOrThrow(_cursor, "houserName");
      final int _cursorIndexOfHouserIdentNum = CursorUtil.getColumnIndexOrThrow(_cursor, "houserIdentNum");
      final int _cursorIndexOfAuditFailAppeal = CursorUtil.getColumnIndexOrThrow(_cursor, "auditFailAppeal");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfUpdateTimeSer = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeSer");
      final int _cursorIndexOfAnnualPrePoverty = CursorUtil.getColumnIndexOrThrow(_cursor, "annualPrePoverty");
      final int _cursorIndexOfNotCardReason = CursorUtil.getColumnIndexOrThrow(_cursor, "notCardReason");
      final int _cursorIndexOfSetUpApp = CursorUtil.getColumnIndexOrThrow(_cursor, "setUpApp");
      final int _cursorIndexOfPhoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneType");
      final int _cursorIndexOfCardTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cardTime");
      final int _cursorIndexOfPoorNow = CursorUtil.getColumnIndexOrThrow(_cursor, "isPoorNow");
      final int _cursorIndexOfDisableImpeach = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisableImpeach");
      // The page is collected fully into memory before returning. The caller gets at most limit
      // entities when limit is not negative.
      final List<DisBase> _result = new ArrayList<DisBase>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DisBase _item;
        _item = new DisBase();
        // The same four columns without an isNull test appear here: id, updateTime, createTime and
        // identNum. They rely on the insert side having stored values for them.
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
        _item.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _item.setIdentNum(_cursor.getString(_cursorIndexOfIdentNum));
        _item.setDisableNum(_cursor.isNull(_cursorIndexOfDisableNum) ? null : _cursor.getString(_cursorIndexOfDisableNum));
        _item.setDisableKind(_cursor.isNull(_cursorIndexOfDisableKind) ? null : _cursor.getString(_cursorIndexOfDisableKind));
        _item.setDisableLevel(_cursor.isNull(_cursorIndexOfDisableLevel) ? null : _cursor.getString(_cursorIndexOfDisableLevel));
        _item.setDisableReason(_cursor.isNull(_cursorIndexOfDisableReason) ? null : _cursor.getString(_cursorIndexOfDisableReason));
        _item.setSex(_cursor.isNull(_cursorIndexOfSex) ? null : _cursor.getString(_cursorIndexOfSex));
        _item.setCardStatus(_cursor.isNull(_cursorIndexOfCardStatus) ? null : _cursor.getString(_cursorIndexOfCardStatus));
        _item.setNation(_cursor.isNull(_cursorIndexOfNation) ? null : _cursor.getString(_cursorIndexOfNation));
        _item.setNativePlace(_cursor.isNull(_cursorIndexOfNativePlace) ? null : _cursor.getString(_cursorIndexOfNativePlace));
        _item.setAddress(_cursor.isNull(_cursorIndexOfAddress) ? null : _cursor.getString(_cursorIndexOfAddress));
        _item.setEducation(_cursor.isNull(_cursorIndexOfEducation) ? null : _cursor.getString(_cursorIndexOfEducation));
        _item.setUnitCode(_cursor.isNull(_cursorIndexOfUnitCode) ? null : _cursor.getString(_cursorIndexOfUnitCode));
        _item.setMarriage(_cursor.isNull(_cursorIndexOfMarriage) ? null : _cursor.getString(_cursorIndexOfMarriage));
        _item.setHukouKind(_cursor.isNull(_cursorIndexOfHukouKind) ? null : _cursor.getString(_cursorIndexOfHukouKind));
        _item.setPolitical(_cursor.isNull(_cursorIndexOfPolitical) ? null : _cursor.getString(_cursorIndexOfPolitical));
        _item.setPostcode(_cursor.isNull(_cursorIndexOfPostcode) ? null : _cursor.getString(_cursorIndexOfPostcode));
        _item.setTelephone(_cursor.isNull(_cursorIndexOfTelephone) ? null : _cursor.getString(_cursorIndexOfTelephone));
        _item.setMobilephone(_cursor.isNull(_cursorIndexOfMobilephone) ? null : _cursor.getString(_cursorIndexOfMobilephone));
        _item.setGuardianName(_cursor.isNull(_cursorIndexOfGuardianName) ? null : _cursor.getString(_cursorIndexOfGuardianName));
        _item.setHouseStatus(_cursor.isNull(_cursorIndexOfHouseStatus) ? null : _cursor.getString(_cursorIndexOfHouseStatus));
        if (_cursor.isNull(_cursorIndexOfHouseAveNum)) {
          _item.setHouseAveNum(null);
        } else {
          _item.setHouseAveNum(_cursor.getInt(_cursorIndexOfHouseAveNum));
        }
        if (_cursor.isNull(_cursorIndexOfFamilySize)) {
          _item.setFamilySize(null);
        } else {
          _item.setFamilySize(_cursor.getInt(_cursorIndexOfFamilySize));
        }
        if (_cursor.isNull(_cursorIndexOfDisableSize)) {
          _item.setDisableSize(null);
        } else {
          _item.setDisableSize(_cursor.getInt(_cursorIndexOfDisableSize));
        }
        _item.setEcnomic(_cursor.isNull(_cursorIndexOfEcnomic) ? null : _cursor.getString(_cursorIndexOfEcnomic));
        _item.setSitCode(_cursor.isNull(_cursorIndexOfSitCode) ? null : _cursor.getString(_cursorIndexOfSitCode));
        _item.setSerReq(_cursor.isNull(_cursorIndexOfSerReq) ? null : _cursor.getString(_cursorIndexOfSerReq));
        _item.setSerInd(_cursor.isNull(_cursorIndexOfSerInd) ? null : _cursor.getString(_cursorIndexOfSerInd));
        _item.setSpeciality(_cursor.isNull(_cursorIndexOfSpeciality) ? null : _cursor.getString(_cursorIndexOfSpeciality));
        _item.setPoor(_cursor.isNull(_cursorIndexOfPoor) ? null : _cursor.getString(_cursorIndexOfPoor));
        _item.setLive(_cursor.isNull(_cursorIndexOfLive) ? null : _cursor.getString(_cursorIndexOfLive));
        _item.setWord(_cursor.isNull(_cursorIndexOfWord) ? null : _cursor.getString(_cursorIndexOfWord));
        _item.setEdu(_cursor.isNull(_cursorIndexOfEdu) ? null : _cursor.getString(_cursorIndexOfEdu));
        _item.setSchool(_cursor.isNull(_cursorIndexOfSchool) ? null : _cursor.getString(_cursorIndexOfSchool));
        _item.setFamilyDisable(_cursor.isNull(_cursorIndexOfFamilyDisable) ? null : _cursor.getString(_cursorIndexOfFamilyDisable));
        _item.setInfoStatus(_cursor.isNull(_cursorIndexOfInfoStatus) ? null : _cursor.getString(_cursorIndexOfInfoStatus));
        _item.setCheckFlag(_cursor.isNull(_cursorIndexOfCheckFlag) ? null : _cursor.getString(_cursorIndexOfCheckFlag));
        _item.setSurveyStatus(_cursor.isNull(_cursorIndexOfSurveyStatus) ? null : _cursor.getString(_cursorIndexOfSurveyStatus));
        _item.setSurveyFlag(_cursor.isNull(_cursorIndexOfSurveyFlag) ? null : _cursor.getString(_cursorIndexOfSurveyFlag));
        _item.setPhoto(_cursor.isNull(_cursorIndexOfPhoto) ? null : _cursor.getString(_cursorIndexOfPhoto));
        _item.setFromSource(_cursor.isNull(_cursorIndexOfFromSource) ? null : _cursor.getString(_cursorIndexOfFromSource));
        _item.setAuditFlag(_cursor.isNull(_cursorIndexOfAuditFlag) ? null : _cursor.getString(_cursorIndexOfAuditFlag));
        _item.setRemark(_cursor.isNull(_cursorIndexOfRemark) ? null : _cursor.getString(_cursorIndexOfRemark));
        _item.setSynchFlag(_cursor.isNull(_cursorIndexOfSynchFlag) ? null : _cursor.getString(_cursorIndexOfSynchFlag));
        _item.setNotSchool(_cursor.isNull(_cursorIndexOfNotSchool) ? null : _cursor.getString(_cursorIndexOfNotSchool));
        _item.setNotSchoolReason(_cursor.isNull(_cursorIndexOfNotSchoolReason) ? null : _cursor.getString(_cursorIndexOfNotSchoolReason));
        _item.setHouserName(_cursor.isNull(_cursorIndexOfHouserName) ? null : _cursor.getString(_cursorIndexOfHouserName));
        _item.setHouserIdentNum(_cursor.isNull(_cursorIndexOfHouserIdentNum) ? null : _cursor.getString(_cursorIndexOfHouserIdentNum));
        _item.setAuditFailAppeal(_cursor.isNull(_cursorIndexOfAuditFailAppeal) ? null : _cursor.getString(_cursorIndexOfAuditFailAppeal));
        _item.setUserID(_cursor.isNull(_cursorIndexOfUserID) ? null : _cursor.getString(_cursorIndexOfUserID));
        _item.setUpdateTimeSer(_cursor.isNull(_cursorIndexOfUpdateTimeSer) ? null : _cursor.getString(_cursorIndexOfUpdateTimeSer));
        _item.setAnnualPrePoverty(_cursor.isNull(_cursorIndexOfAnnualPrePoverty) ? null : _cursor.getString(_cursorIndexOfAnnualPrePoverty));
        _item.setNotCardReason(_cursor.isNull(_cursorIndexOfNotCardReason) ? null : _cursor.getString(_cursorIndexOfNotCardReason));
        _item.setSetUpApp(_cursor.isNull(_cursorIndexOfSetUpApp) ? null : _cursor.getString(_cursorIndexOfSetUpApp));
        _item.setPhoneType(_cursor.isNull(_cursorIndexOfPhoneType) ? null : _cursor.getString(_cursorIndexOfPhoneType));
        _item.setCardTime(_cursor.isNull(_cursorIndexOfCardTime) ? null : _cursor.getString(_cursorIndexOfCardTime));
        _item.setPoorNow(_cursor.isNull(_cursorIndexOfPoorNow) ? null : _cursor.getString(_cursorIndexOfPoorNow));
        _item.setDisableImpeach(_cursor.isNull(_cursorIndexOfDisableImpeach) ? null : _cursor.getString(_cursorIndexOfDisableImpeach));
        // Rows are appended in the order given by ORDER BY updateTime DESC. Rows with equal
        // updateTime come back in whatever order SQLite picks between them.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the rows for a unitCode LIKE pattern whose synchFlag is either of the two literal
  // values in the SQL. The result is an empty list when none qualify.
  @Override
  public List<DisBase> getSynchroDisBase(final String unitCode) {
    // Both conditions must hold. A row whose synchFlag is NULL or any other value is left out,
    // even when its unitCode matches the pattern.
    final String _sql = "SELECT * FROM DisBase WHERE unitCode LIKE ? AND synchFlag IN ('1','2')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, unitCode);
    __db.assertNotSuspendingTransaction();
    // The single bound argument is the LIKE pattern. The synchFlag values are written into the SQL
    // text itself and are not parameters.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Strict lookup again: every one of the 61 columns must be present, unlike the converter
      // used by getDisBaseListBySql.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIdentNum = CursorUtil.getColumnIndexOrThrow(_cursor, "identNum");
      final int _cursorIndexOfDisableNum = CursorUtil.getColumnIndexOrThrow(_cursor, "disableNum");
      final int _cursorIndexOfDisableKind = CursorUtil.getColumnIndexOrThrow(_cursor, "disableKind");
      final int _cursorIndexOfDisableLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "disableLevel");
      final int _cursorIndexOfDisableReason = CursorUtil.getColumnIndexOrThrow(_cursor, "disableReason");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfCardStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "cardStatus");
      final int _cursorIndexOfNation = CursorUtil.getColumnIndexOrThrow(_cursor, "nation");
      final int _cursorIndexOfNativePlace = CursorUtil.getColumnIndexOrThrow(_cursor, "nativePlace");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfEducation = CursorUtil.getColumnIndexOrThrow(_cursor, "education");
      final int _cursorIndexOfUnitCode = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCode");
      final int _cursorIndexOfMarriage = CursorUtil.getColumnIndexOrThrow(_cursor, "marriage");
      final int _cursorIndexOfHukouKind = CursorUtil.getColumnIndexOrThrow(_cursor, "hukouKind");
      final int _cursorIndexOfPolitical = CursorUtil.getColumnIndexOrThrow(_cursor, "political");
      final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
      final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
      final int _cursorIndexOfMobilephone = CursorUtil.getColumnIndexOrThrow(_cursor, "mobilephone");
      final int _cursorIndexOfGuardianName = CursorUtil.getColumnIndexOrThrow(_cursor, "guardianName");
      final int _cursorIndexOfHouseStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "houseStatus");
      final int _cursorIndexOfHouseAveNum = CursorUtil.getColumnIndexOrThrow(_cursor, "houseAveNum");
      final int _cursorIndexOfFamilySize = CursorUtil.getColumnIndexOrThrow(_cursor, "familySize");
      final int _cursorIndexOfDisableSize = CursorUtil.getColumnIndexOrThrow(_cursor, "disableSize");
      final int _cursorIndexOfEcnomic = CursorUtil.getColumnIndexOrThrow(_cursor, "ecnomic");
      final int _cursorIndexOfSitCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sitCode");
      final int _cursorIndexOfSerReq = CursorUtil.getColumnIndexOrThrow(_cursor, "serReq");
      final int _cursorIndexOfSerInd = CursorUtil.getColumnIndexOrThrow(_cursor, "serInd");
      final int _cursorIndexOfSpeciality = CursorUtil.getColumnIndexOrThrow(_cursor, "speciality");
      final int _cursorIndexOfPoor = CursorUtil.getColumnIndexOrThrow(_cursor, "isPoor");
      final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLive");
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "isWord");
      final int _cursorIndexOfEdu = CursorUtil.getColumnIndexOrThrow(_cursor, "edu");
      final int _cursorIndexOfSchool = CursorUtil.getColumnIndexOrThrow(_cursor, "school");
      final int _cursorIndexOfFamilyDisable = CursorUtil.getColumnIndexOrThrow(_cursor, "familyDisable");
      final int _cursorIndexOfInfoStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "infoStatus");
      final int _cursorIndexOfCheckFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "checkFlag");
      final int _cursorIndexOfSurveyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyStatus");
      final int _cursorIndexOfSurveyFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyFlag");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfFromSource = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSource");
      final int _cursorIndexOfAuditFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "auditFlag");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfSynchFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "synchFlag");
      final int _cursorIndexOfNotSchool = CursorUtil.getColumnIndexOrThrow(_cursor, "notSchool");
      final int _cursorIndexOfNotSchoolReason = CursorUtil.getColumnIndexOrThrow(_cursor, "notSchoolReason");
      final int _cursorIndexOfHouserName = CursorUtil.getColumnIndexOrThrow(_cursor, "houserName");
      final int _cursorIndexOfHouserIdentNum = CursorUtil.getColumnIndexOrThrow(_cursor, "houserIdentNum");
      final int _cursorIndexOfAuditFailAppeal = CursorUtil.getColumnIndexOrThrow(_cursor, "auditFailAppeal");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfUpdateTimeSer = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeSer");
      final int _cursorIndexOfAnnualPrePoverty = CursorUtil.getColumnIndexOrThrow(_cursor, "annualPrePoverty");
      final int _cursorIndexOfNotCardReason = CursorUtil.getColumnIndexOrThrow(_cursor, "notCardReason");
      final int _cursorIndexOfSetUpApp = CursorUtil.getColumnIndexOrThrow(_cursor, "setUpApp");
      final int _cursorIndexOfPhoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneType");
      final int _cursorIndexOfCardTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cardTime");
      final int _cursorIndexOfPoorNow = CursorUtil.getColumnIndexOrThrow(_cursor, "isPoorNow");
      final int _cursorIndexOfDisableImpeach = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisableImpeach");
      // Sized from the cursor count, so an empty match yields an empty list and not null.
      final List<DisBase> _result = new ArrayList<DisBase>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DisBase _item;
        _item = new DisBase();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
        _item.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _item.setIdentNum(_cursor.getString(_cursorIndexOfIdentNum));
        _item.setDisableNum(_cursor.isNull(_cursorIndexOfDisableNum) ? null : _cursor.getString(_cursorIndexOfDisableNum));
        _item.setDisableKind(_cursor.isNull(_cursorIndexOfDisableKind) ? null : _cursor.getString(_cursorIndexOfDisableKind));
        _item.setDisableLevel(_cursor.isNull(_cursorIndexOfDisableLevel) ? null : _cursor.getString(_cursorIndexOfDisableLevel));
        _item.setDisableReason(_cursor.isNull(_cursorIndexOfDisableReason) ? null : _cursor.getString(_cursorIndexOfDisableReason));
        _item.setSex(_cursor.isNull(_cursorIndexOfSex) ? null : _cursor.getString(_cursorIndexOfSex));
        _item.setCardStatus(_cursor.isNull(_cursorIndexOfCardStatus) ? null : _cursor.getString(_cursorIndexOfCardStatus));
        _item.setNation(_cursor.isNull(_cursorIndexOfNation) ? null : _cursor.getString(_cursorIndexOfNation));
        _item.setNativePlace(_cursor.isNull(_cursorIndexOfNativePlace) ? null : _cursor.getString(_cursorIndexOfNativePlace));
        _item.setAddress(_cursor.isNull(_cursorIndexOfAddress) ? null : _cursor.getString(_cursorIndexOfAddress));
        _item.setEducation(_cursor.isNull(_cursorIndexOfEducation) ? null : _cursor.getString(_cursorIndexOfEducation));
        _item.setUnitCode(_cursor.isNull(_cursorIndexOfUnitCode) ? null : _cursor.getString(_cursorIndexOfUnitCode));
        _item.setMarriage(_cursor.isNull(_cursorIndexOfMarriage) ? null : _cursor.getString(_cursorIndexOfMarriage));
        _item.setHukouKind(_cursor.isNull(_cursorIndexOfHukouKind) ? null : _cursor.getString(_cursorIndexOfHukouKind));
        _item.setPolitical(_cursor.isNull(_cursorIndexOfPolitical) ? null : _cursor.getString(_cursorIndexOfPolitical));
        _item.setPostcode(_cursor.isNull(_cursorIndexOfPostcode) ? null : _cursor.getString(_cursorIndexOfPostcode));
        _item.setTelephone(_cursor.isNull(_cursorIndexOfTelephone) ? null : _cursor.getString(_cursorIndexOfTelephone));
        _item.setMobilephone(_cursor.isNull(_cursorIndexOfMobilephone) ? null : _cursor.getString(_cursorIndexOfMobilephone));
        _item.setGuardianName(_cursor.isNull(_cursorIndexOfGuardianName) ? null : _cursor.getString(_cursorIndexOfGuardianName));
        _item.setHouseStatus(_cursor.isNull(_cursorIndexOfHouseStatus) ? null : _cursor.getString(_cursorIndexOfHouseStatus));
        if (_cursor.isNull(_cursorIndexOfHouseAveNum)) {
          _item.setHouseAveNum(null);
        } else {
          _item.setHouseAveNum(_cursor.getInt(_cursorIndexOfHouseAveNum));
        }
        if (_cursor.isNull(_cursorIndexOfFamilySize)) {
          _item.setFamilySize(null);
        } else {
          _item.setFamilySize(_cursor.getInt(_cursorIndexOfFamilySize));
        }
        if (_cursor.isNull(_cursorIndexOfDisableSize)) {
          _item.setDisableSize(null);
        } else {
          _item.setDisableSize(_cursor.getInt(_cursorIndexOfDisableSize));
        }
        _item.setEcnomic(_cursor.isNull(_cursorIndexOfEcnomic) ? null : _cursor.getString(_cursorIndexOfEcnomic));
        _item.setSitCode(_cursor.isNull(_cursorIndexOfSitCode) ? null : _cursor.getString(_cursorIndexOfSitCode));
        _item.setSerReq(_cursor.isNull(_cursorIndexOfSerReq) ? null : _cursor.getString(_cursorIndexOfSerReq));
        _item.setSerInd(_cursor.isNull(_cursorIndexOfSerInd) ? null : _cursor.getString(_cursorIndexOfSerInd));
        _item.setSpeciality(_cursor.isNull(_cursorIndexOfSpeciality) ? null : _cursor.getString(_cursorIndexOfSpeciality));
        _item.setPoor(_cursor.isNull(_cursorIndexOfPoor) ? null : _cursor.getString(_cursorIndexOfPoor));
        _item.setLive(_cursor.isNull(_cursorIndexOfLive) ? null : _cursor.getString(_cursorIndexOfLive));
        _item.setWord(_cursor.isNull(_cursorIndexOfWord) ? null : _cursor.getString(_cursorIndexOfWord));
        _item.setEdu(_cursor.isNull(_cursorIndexOfEdu) ? null : _cursor.getString(_cursorIndexOfEdu));
        _item.setSchool(_cursor.isNull(_cursorIndexOfSchool) ? null : _cursor.getString(_cursorIndexOfSchool));
        _item.setFamilyDisable(_cursor.isNull(_cursorIndexOfFamilyDisable) ? null : _cursor.getString(_cursorIndexOfFamilyDisable));
        _item.setInfoStatus(_cursor.isNull(_cursorIndexOfInfoStatus) ? null : _cursor.getString(_cursorIndexOfInfoStatus));
        _item.setCheckFlag(_cursor.isNull(_cursorIndexOfCheckFlag) ? null : _cursor.getString(_cursorIndexOfCheckFlag));
        _item.setSurveyStatus(_cursor.isNull(_cursorIndexOfSurveyStatus) ? null : _cursor.getString(_cursorIndexOfSurveyStatus));
        _item.setSurveyFlag(_cursor.isNull(_cursorIndexOfSurveyFlag) ? null : _cursor.getString(_cursorIndexOfSurveyFlag));
        _item.setPhoto(_cursor.isNull(_cursorIndexOfPhoto) ? null : _cursor.getString(_cursorIndexOfPhoto));
        _item.setFromSource(_cursor.isNull(_cursorIndexOfFromSource) ? null : _cursor.getString(_cursorIndexOfFromSource));
        _item.setAuditFlag(_cursor.isNull(_cursorIndexOfAuditFlag) ? null : _cursor.getString(_cursorIndexOfAuditFlag));
        _item.setRemark(_cursor.isNull(_cursorIndexOfRemark) ? null : _cursor.getString(_cursorIndexOfRemark));
        // synchFlag is copied back like any other text column. Every returned entity carries one
        // of the two values this query filters on.
        _item.setSynchFlag(_cursor.isNull(_cursorIndexOfSynchFlag) ? null : _cursor.getString(_cursorIndexOfSynchFlag));
        _item.setNotSchool(_cursor.isNull(_cursorIndexOfNotSchool) ? null : _cursor.getString(_cursorIndexOfNotSchool));
        _item.setNotSchoolReason(_cursor.isNull(_cursorIndexOfNotSchoolReason) ? null : _cursor.getString(_cursorIndexOfNotSchoolReason));
        _item.setHouserName(_cursor.isNull(_cursorIndexOfHouserName) ? null : _cursor.getString(_cursorIndexOfHouserName));
        _item.setHouserIdentNum(_cursor.isNull(_cursorIndexOfHouserIdentNum) ? null : _cursor.getString(_cursorIndexOfHouserIdentNum));
        _item.setAuditFailAppeal(_cursor.isNull(_cursorIndexOfAuditFailAppeal) ? null : _cursor.getString(_cursorIndexOfAuditFailAppeal));
        _item.setUserID(_cursor.isNull(_cursorIndexOfUserID) ? null : _cursor.getString(_cursorIndexOfUserID));
        _item.setUpdateTimeSer(_cursor.isNull(_cursorIndexOfUpdateTimeSer) ? null : _cursor.getString(_cursorIndexOfUpdateTimeSer));
        _item.setAnnualPrePoverty(_cursor.isNull(_cursorIndexOfAnnualPrePoverty) ? null : _cursor.getString(_cursorIndexOfAnnualPrePoverty));
        _item.setNotCardReason(_cursor.isNull(_cursorIndexOfNotCardReason) ? null : _cursor.getString(_cursorIndexOfNotCardReason));
        _item.setSetUpApp(_cursor.isNull(_cursorIndexOfSetUpApp) ? null : _cursor.getString(_cursorIndexOfSetUpApp));
        _item.setPhoneType(_cursor.isNull(_cursorIndexOfPhoneType) ? null : _cursor.getString(_cursorIndexOfPhoneType));
        _item.setCardTime(_cursor.isNull(_cursorIndexOfCardTime) ? null : _cursor.getString(_cursorIndexOfCardTime));
        _item.setPoorNow(_cursor.isNull(_cursorIndexOfPoorNow) ? null : _cursor.getString(_cursorIndexOfPoorNow));
        _item.setDisableImpeach(_cursor.isNull(_cursorIndexOfDisableImpeach) ? null : _cursor.getString(_cursorIndexOfDisableImpeach));
        // Each row gets its own DisBase. Changing one returned entity affects neither the others
        // nor the table until it is written back.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Maps the current cursor row to a DisBase without requiring the full column set. It serves
  // queries whose SELECT lists only some columns, and it reads one row without moving the cursor.
  private DisBase __entityCursorConverter_comLrwmMviDaoBeanDisBase(@NonNull final Cursor cursor) {
    // Created before any column is read, so a cursor that contains none of these columns still
    // yields a non-null, default-filled entity.
    final DisBase _entity = new DisBase();
    // getColumnIndex returns -1 when no matching column exists, and each field is then skipped.
    // Lookups run once per row, not once per cursor as in the strict readers.
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    // Skipping leaves the field at the value that the DisBase constructor gives it. Callers cannot
    // tell a skipped column from a stored default.
    if (_cursorIndexOfId != -1) {
      final String _tmpId;
      // id, like the other three unguarded columns, is read with getString and no isNull test.
      // This matches how the fixed queries read it.
      _tmpId = cursor.getString(_cursorIndexOfId);
      _entity.setId(_tmpId);
    }
    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndex(cursor, "updateTime");
    if (_cursorIndexOfUpdateTime != -1) {
      final String _tmpUpdateTime;
      _tmpUpdateTime = cursor.getString(_cursorIndexOfUpdateTime);
      _entity.setUpdateTime(_tmpUpdateTime);
    }
    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndex(cursor, "createTime");
    if (_cursorIndexOfCreateTime != -1) {
      final String _tmpCreateTime;
      _tmpCreateTime = cursor.getString(_cursorIndexOfCreateTime);
      _entity.setCreateTime(_tmpCreateTime);
    }
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
    if (_cursorIndexOfName != -1) {
      final String _tmpName;
      // Where the column is present, SQL NULL still becomes Java null. Present-but-NULL and absent
      // therefore differ only if the constructor sets a non-null default.
      if (cursor.isNull(_cursorIndexOfName)) {
        _tmpName = null;
      } else {
        _tmpName = cursor.getString(_cursorIndexOfName);
      }
      _entity.setName(_tmpName);
    }
    // identNum is read without an isNull branch, unlike name and the later text columns.
    final int _cursorIndexOfIdentNum = CursorUtil.getColumnIndex(cursor, "identNum");
    if (_cursorIndexOfIdentNum != -1) {
      final String _tmpIdentNum;
      _tmpIdentNum = cursor.getString(_cursorIndexOfIdentNum);
      _entity.setIdentNum(_tmpIdentNum);
    }
    final int _cursorIndexOfDisableNum = CursorUtil.getColumnIndex(cursor, "disableNum");
    if (_cursorIndexOfDisableNum != -1) {
      final String _tmpDisableNum;
      if (cursor.isNull(_cursorIndexOfDisableNum)) {
        _tmpDisableNum = null;
      } else {
        _tmpDisableNum = cursor.getString(_cursorIndexOfDisableNum);
      }
      _entity.setDisableNum(_tmpDisableNum);
    }
    final int _cursorIndexOfDisableKind = CursorUtil.getColumnIndex(cursor, "disableKind");
    if (_cursorIndexOfDisableKind != -1) {
      final String _tmpDisableKind;
      if (cursor.isNull(_cursorIndexOfDisableKind)) {
        _tmpDisableKind = null;
      } else {
        _tmpDisableKind = cursor.getString(_cursorIndexOfDisableKind);
      }
      _entity.setDisableKind(_tmpDisableKind);
    }
    final int _cursorIndexOfDisableLevel = CursorUtil.getColumnIndex(cursor, "disableLevel");
    if (_cursorIndexOfDisableLevel != -1) {
      final String _tmpDisableLevel;
      if (cursor.isNull(_cursorIndexOfDisableLevel)) {
        _tmpDisableLevel = null;
      } else {
        _tmpDisableLevel = cursor.getString(_cursorIndexOfDisableLevel);
      }
      _entity.setDisableLevel(_tmpDisableLevel);
    }
    final int _cursorIndexOfDisableReason = CursorUtil.getColumnIndex(cursor, "disableReason");
    if (_cursorIndexOfDisableReason != -1) {
      final String _tmpDisableReason;
      if (cursor.isNull(_cursorIndexOfDisableReason)) {
        _tmpDisableReason = null;
      } else {
        _tmpDisableReason = cursor.getString(_cursorIndexOfDisableReason);
      }
      _entity.setDisableReason(_tmpDisableReason);
    }
    final int _cursorIndexOfSex = CursorUtil.getColumnIndex(cursor, "sex");
    if (_cursorIndexOfSex != -1) {
      final String _tmpSex;
      if (cursor.isNull(_cursorIndexOfSex)) {
        _tmpSex = null;
      } else {
        _tmpSex = cursor.getString(_cursorIndexOfSex);
      }
      _entity.setSex(_tmpSex);
    }
    final int _cursorIndexOfCardStatus = CursorUtil.getColumnIndex(cursor, "cardStatus");
    if (_cursorIndexOfCardStatus != -1) {
      final String _tmpCardStatus;
      if (cursor.isNull(_cursorIndexOfCardStatus)) {
        _tmpCardStatus = null;
      } else {
        _tmpCardStatus = cursor.getString(_cursorIndexOfCardStatus);
      }
      _entity.setCardStatus(_tmpCardStatus);
    }
    final int _cursorIndexOfNation = CursorUtil.getColumnIndex(cursor, "nation");
    if (_cursorIndexOfNation != -1) {
      final String _tmpNation;
      if (cursor.isNull(_cursorIndexOfNation)) {
        _tmpNation = null;
      } else {
        _tmpNation = cursor.getString(_cursorIndexOfNation);
      }
      _entity.setNation(_tmpNation);
    }
    final int _cursorIndexOfNativePlace = CursorUtil.getColumnIndex(cursor, "nativePlace");
    if (_cursorIndexOfNativePlace != -1) {
      final String _tmpNativePlace;
      if (cursor.isNull(_cursorIndexOfNativePlace)) {
        _tmpNativePlace = null;
      } else {
        _tmpNativePlace = cursor.getString(_cursorIndexOfNativePlace);
      }
      _entity.setNativePlace(_tmpNativePlace);
    }
    final int _cursorIndexOfAddress = CursorUtil.getColumnIndex(cursor, "address");
    if (_cursorIndexOfAddress != -1) {
      final String _tmpAddress;
      if (cursor.isNull(_cursorIndexOfAddress)) {
        _tmpAddress = null;
      } else {
        _tmpAddress = cursor.getString(_cursorIndexOfAddress);
      }
      _entity.setAddress(_tmpAddress);
    }
    final int _cursorIndexOfEducation = CursorUtil.getColumnIndex(cursor, "education");
    if (_cursorIndexOfEducation != -1) {
      final String _tmpEducation;
      if (cursor.isNull(_cursorIndexOfEducation)) {
        _tmpEducation = null;
      } else {
        _tmpEducation = cursor.getString(_cursorIndexOfEducation);
      }
      _entity.setEducation(_tmpEducation);
    }
    // unitCode is guarded like the other nullable text columns. A caller's query that leaves it
    // out gives entities with no unit code set.
    final int _cursorIndexOfUnitCode = CursorUtil.getColumnIndex(cursor, "unitCode");
    if (_cursorIndexOfUnitCode != -1) {
      final String _tmpUnitCode;
      if (cursor.isNull(_cursorIndexOfUnitCode)) {
        _tmpUnitCode = null;
      } else {
        _tmpUnitCode = cursor.getString(_cursorIndexOfUnitCode);
      }
      _entity.setUnitCode(_tmpUnitCode);
    }
    final int _cursorIndexOfMarriage = CursorUtil.getColumnIndex(cursor, "marriage");
    if (_cursorIndexOfMarriage != -1) {
      final String _tmpMarriage;
      if (cursor.isNull(_cursorIndexOfMarriage)) {
        _tmpMarriage = null;
      } else {
        _tmpMarriage = cursor.getString(_cursorIndexOfMarriage);
      }
      _entity.setMarriage(_tmpMarriage);
    }
    final int _cursorIndexOfHukouKind = CursorUtil.getColumnIndex(cursor, "hukouKind");
    if (_cursorIndexOfHukouKind != -1) {
      final String _tmpHukouKind;
      if (cursor.isNull(_cursorIndexOfHukouKind)) {
        _tmpHukouKind = null;
      } else {
        _tmpHukouKind = cursor.getString(_cursorIndexOfHukouKind);
      }
      _entity.setHukouKind(_tmpHukouKind);
    }
    final int _cursorIndexOfPolitical = CursorUtil.getColumnIndex(cursor, "political");
    if (_cursorIndexOfPolitical != -1) {
      final String _tmpPolitical;
      if (cursor.isNull(_cursorIndexOfPolitical)) {
        _tmpPolitical = null;
      } else {
        _tmpPolitical = cursor.getString(_cursorIndexOfPolitical);
      }
      _entity.setPolitical(_tmpPolitical);
    }
    final int _cursorIndexOfPostcode = CursorUtil.getColumnIndex(cursor, "postcode");
    if (_cursorIndexOfPostcode != -1) {
      final String _tmpPostcode;
      if (cursor.isNull(_cursorIndexOfPostcode)) {
        _tmpPostcode = null;
      } else {
        _tmpPostcode = cursor.getString(_cursorIndexOfPostcode);
      }
      _entity.setPostcode(_tmpPostcode);
    }
    final int _cursorIndexOfTelephone = CursorUtil.getColumnIndex(cursor, "telephone");
    if (_cursorIndexOfTelephone != -1) {
      final String _tmpTelephone;
      if (cursor.isNull(_cursorIndexOfTelephone)) {
        _tmpTelephone = null;
      } else {
        _tmpTelephone = cursor.getString(_cursorIndexOfTelephone);
      }
      _entity.setTelephone(_tmpTelephone);
    }
    final int _cursorIndexOfMobilephone = CursorUtil.getColumnIndex(cursor, "mobilephone");
    if (_cursorIndexOfMobilephone != -1) {
      final String _tmpMobilephone;
      if (cursor.isNull(_cursorIndexOfMobilephone)) {
        _tmpMobilephone = null;
      } else {
        _tmpMobilephone = cursor.getString(_cursorIndexOfMobilephone);
      }
      _entity.setMobilephone(_tmpMobilephone);
    }
    final int _cursorIndexOfGuardianName = CursorUtil.getColumnIndex(cursor, "guardianName");
    if (_cursorIndexOfGuardianName != -1) {
      final String _tmpGuardianName;
      if (cursor.isNull(_cursorIndexOfGuardianName)) {
        _tmpGuardianName = null;
      } else {
        _tmpGuardianName = cursor.getString(_cursorIndexOfGuardianName);
      }
      _entity.setGuardianName(_tmpGuardianName);
    }
    final int _cursorIndexOfHouseStatus = CursorUtil.getColumnIndex(cursor, "houseStatus");
    if (_cursorIndexOfHouseStatus != -1) {
      final String _tmpHouseStatus;
      if (cursor.isNull(_cursorIndexOfHouseStatus)) {
        _tmpHouseStatus = null;
      } else {
        _tmpHouseStatus = cursor.getString(_cursorIndexOfHouseStatus);
      }
      _entity.setHouseStatus(_tmpHouseStatus);
    }
    // Integer fields take a boxed temporary, so a NULL column stays null. A stored 2 is read with
    // getInt and autoboxed into Integer 2.
    final int _cursorIndexOfHouseAveNum = CursorUtil.getColumnIndex(cursor, "houseAveNum");
    if (_cursorIndexOfHouseAveNum != -1) {
      final Integer _tmpHouseAveNum;
      if (cursor.isNull(_cursorIndexOfHouseAveNum)) {
        _tmpHouseAveNum = null;
      } else {
        _tmpHouseAveNum = cursor.getInt(_cursorIndexOfHouseAveNum);
      }
      _entity.setHouseAveNum(_tmpHouseAveNum);
    }
    final int _cursorIndexOfFamilySize = CursorUtil.getColumnIndex(cursor, "familySize");
    if (_cursorIndexOfFamilySize != -1) {
      final Integer _tmpFamilySize;
      if (cursor.isNull(_cursorIndexOfFamilySize)) {
        _tmpFamilySize = null;
      } else {
        _tmpFamilySize = cursor.getInt(_cursorIndexOfFamilySize);
      }
      _entity.setFamilySize(_tmpFamilySize);
    }
    final int _cursorIndexOfDisableSize = CursorUtil.getColumnIndex(cursor, "disableSize");
    if (_cursorIndexOfDisableSize != -1) {
      final Integer _tmpDisableSize;
      if (cursor.isNull(_cursorIndexOfDisableSize)) {
        _tmpDisableSize = null;
      } else {
        _tmpDisableSize = cursor.getInt(_cursorIndexOfDisableSize);
      }
      _entity.setDisableSize(_tmpDisableSize);
    }
    final int _cursorIndexOfEcnomic = CursorUtil.getColumnIndex(cursor, "ecnomic");
    if (_cursorIndexOfEcnomic != -1) {
      final String _tmpEcnomic;
      if (cursor.isNull(_cursorIndexOfEcnomic)) {
        _tmpEcnomic = null;
      } else {
        _tmpEcnomic = cursor.getString(_cursorIndexOfEcnomic);
      }
      _entity.setEcnomic(_tmpEcnomic);
    }
    final int _cursorIndexOfSitCode = CursorUtil.getColumnIndex(cursor, "sitCode");
    if (_cursorIndexOfSitCode != -1) {
      final String _tmpSitCode;
      if (cursor.isNull(_cursorIndexOfSitCode)) {
        _tmpSitCode = null;
      } else {
        _tmpSitCode = cursor.getString(_cursorIndexOfSitCode);
      }
      _entity.setSitCode(_tmpSitCode);
    }
    final int _cursorIndexOfSerReq = CursorUtil.getColumnIndex(cursor, "serReq");
    if (_cursorIndexOfSerReq != -1) {
      final String _tmpSerReq;
      if (cursor.isNull(_cursorIndexOfSerReq)) {
        _tmpSerReq = null;
      } else {
        _tmpSerReq = cursor.getString(_cursorIndexOfSerReq);
      }
      _entity.setSerReq(_tmpSerReq);
    }
    final int _cursorIndexOfSerInd = CursorUtil.getColumnIndex(cursor, "serInd");
    if (_cursorIndexOfSerInd != -1) {
      final String _tmpSerInd;
      if (cursor.isNull(_cursorIndexOfSerInd)) {
        _tmpSerInd = null;
      } else {
        _tmpSerInd = cursor.getString(_cursorIndexOfSerInd);
      }
      _entity.setSerInd(_tmpSerInd);
    }
    final int _cursorIndexOfSpeciality = CursorUtil.getColumnIndex(cursor, "speciality");
    if (_cursorIndexOfSpeciality != -1) {
      final String _tmpSpeciality;
      if (cursor.isNull(_cursorIndexOfSpeciality)) {
        _tmpSpeciality = null;
      } else {
        _tmpSpeciality = cursor.getString(_cursorIndexOfSpeciality);
      }
      _entity.setSpeciality(_tmpSpeciality);
    }
    // Looks for the column name isPoor but fills setPoor. A caller's SELECT must use the column
    // names, not the setter names, for these fields to be picked up.
    final int _cursorIndexOfPoor = CursorUtil.getColumnIndex(cursor, "isPoor");
    if (_cursorIndexOfPoor != -1) {
      final String _tmpPoor;
      if (cursor.isNull(_cursorIndexOfPoor)) {
        _tmpPoor = null;
      } else {
        _tmpPoor = cursor.getString(_cursorIndexOfPoor);
      }
      _entity.setPoor(_tmpPoor);
    }
    final int _cursorIndexOfLive = CursorUtil.getColumnIndex(cursor, "isLive");
    if (_cursorIndexOfLive != -1) {
      final String _tmpLive;
      if (cursor.isNull(_cursorIndexOfLive)) {
        _tmpLive = null;
      } else {
        _tmpLive = cursor.getString(_cursorIndexOfLive);
      }
      _entity.setLive(_tmpLive);
    }
    final int _cursorIndexOfWord = CursorUtil.getColumnIndex(cursor, "isWord");
    if (_cursorIndexOfWord != -1) {
      final String _tmpWord;
      if (cursor.isNull(_cursorIndexOfWord)) {
        _tmpWord = null;
      } else {
        _tmpWord = cursor.getString(_cursorIndexOfWord);
      }
      _entity.setWord(_tmpWord);
    }
    final int _cursorIndexOfEdu = CursorUtil.getColumnIndex(cursor, "edu");
    if (_cursorIndexOfEdu != -1) {
      final String _tmpEdu;
      if (cursor.isNull(_cursorIndexOfEdu)) {
        _tmpEdu = null;
      } else {
        _tmpEdu = cursor.getString(_cursorIndexOfEdu);
      }
      _entity.setEdu(_tmpEdu);
    }
    final int _cursorIndexOfSchool = CursorUtil.getColumnIndex(cursor, "school");
    if (_cursorIndexOfSchool != -1) {
      final String _tmpSchool;
      if (cursor.isNull(_cursorIndexOfSchool)) {
        _tmpSchool = null;
      } else {
        _tmpSchool = cursor.getString(_cursorIndexOfSchool);
      }
      _entity.setSchool(_tmpSchool);
    }
    final int _cursorIndexOfFamilyDisable = CursorUtil.getColumnIndex(cursor, "familyDisable");
    if (_cursorIndexOfFamilyDisable != -1) {
      final String _tmpFamilyDisable;
      if (cursor.isNull(_cursorIndexOfFamilyDisable)) {
        _tmpFamilyDisable = null;
      } else {
        _tmpFamilyDisable = cursor.getString(_cursorIndexOfFamilyDisable);
      }
      _entity.setFamilyDisable(_tmpFamilyDisable);
    }
    final int _cursorIndexOfInfoStatus = CursorUtil.getColumnIndex(cursor, "infoStatus");
    if (_cursorIndexOfInfoStatus != -1) {
      final String _tmpInfoStatus;
      if (cursor.isNull(_cursorIndexOfInfoStatus)) {
        _tmpInfoStatus = null;
      } else {
        _tmpInfoStatus = cursor.getString(_cursorIndexOfInfoStatus);
      }
      _entity.setInfoStatus(_tmpInfoStatus);
    }
    final int _cursorIndexOfCheckFlag = CursorUtil.getColumnIndex(cursor, "checkFlag");
    if (_cursorIndexOfCheckFlag != -1) {
      final String _tmpCheckFlag;
      if (cursor.isNull(_cursorIndexOfCheckFlag)) {
        _tmpCheckFlag = null;
      } else {
        _tmpCheckFlag = cursor.getString(_cursorIndexOfCheckFlag);
      }
      _entity.setCheckFlag(_tmpCheckFlag);
    }
    final int _cursorIndexOfSurveyStatus = CursorUtil.getColumnIndex(cursor, "surveyStatus");
    if (_cursorIndexOfSurveyStatus != -1) {
      final String _tmpSurveyStatus;
      if (cursor.isNull(_cursorIndexOfSurveyStatus)) {
        _tmpSurveyStatus = null;
      } else {
        _tmpSurveyStatus = cursor.getString(_cursorIndexOfSurveyStatus);
      }
      _entity.setSurveyStatus(_tmpSurveyStatus);
    }
    final int _cursorIndexOfSurveyFlag = CursorUtil.getColumnIndex(cursor, "surveyFlag");
    if (_cursorIndexOfSurveyFlag != -1) {
      final String _tmpSurveyFlag;
      if (cursor.isNull(_cursorIndexOfSurveyFlag)) {
        _tmpSurveyFlag = null;
      } else {
        _tmpSurveyFlag = cursor.getString(_cursorIndexOfSurveyFlag);
      }
      _entity.setSurveyFlag(_tmpSurveyFlag);
    }
    final int _cursorIndexOfPhoto = CursorUtil.getColumnIndex(cursor, "photo");
    if (_cursorIndexOfPhoto != -1) {
      final String _tmpPhoto;
      if (cursor.isNull(_cursorIndexOfPhoto)) {
        _tmpPhoto = null;
      } else {
        _tmpPhoto = cursor.getString(_cursorIndexOfPhoto);
      }
      _entity.setPhoto(_tmpPhoto);
    }
    final int _cursorIndexOfFromSource = CursorUtil.getColumnIndex(cursor, "fromSource");
    if (_cursorIndexOfFromSource != -1) {
      final String _tmpFromSource;
      if (cursor.isNull(_cursorIndexOfFromSource)) {
        _tmpFromSource = null;
      } else {
        _tmpFromSource = cursor.getString(_cursorIndexOfFromSource);
      }
      _entity.setFromSource(_tmpFromSource);
    }
    final int _cursorIndexOfAuditFlag = CursorUtil.getColumnIndex(cursor, "auditFlag");
    if (_cursorIndexOfAuditFlag != -1) {
      final String _tmpAuditFlag;
      if (cursor.isNull(_cursorIndexOfAuditFlag)) {
        _tmpAuditFlag = null;
      } else {
        _tmpAuditFlag = cursor.getString(_cursorIndexOfAuditFlag);
      }
      _entity.setAuditFlag(_tmpAuditFlag);
    }
    final int _cursorIndexOfRemark = CursorUtil.getColumnIndex(cursor, "remark");
    if (_cursorIndexOfRemark != -1) {
      final String _tmpRemark;
      if (cursor.isNull(_cursorIndexOfRemark)) {
        _tmpRemark = null;
      } else {
        _tmpRemark = cursor.getString(_cursorIndexOfRemark);
      }
      _entity.setRemark(_tmpRemark);
    }
    // synchFlag is mapped only when the caller's SELECT includes it. A projection without it gives
    // entities that carry no synch state.
    final int _cursorIndexOfSynchFlag = CursorUtil.getColumnIndex(cursor, "synchFlag");
    if (_cursorIndexOfSynchFlag != -1) {
      final String _tmpSynchFlag;
      if (cursor.isNull(_cursorIndexOfSynchFlag)) {
        _tmpSynchFlag = null;
      } else {
        _tmpSynchFlag = cursor.getString(_cursorIndexOfSynchFlag);
      }
      _entity.setSynchFlag(_tmpSynchFlag);
    }
    final int _cursorIndexOfNotSchool = CursorUtil.getColumnIndex(cursor, "notSchool");
    if (_cursorIndexOfNotSchool != -1) {
      final String _tmpNotSchool;
      if (cursor.isNull(_cursorIndexOfNotSchool)) {
        _tmpNotSchool = null;
      } else {
        _tmpNotSchool = cursor.getString(_cursorIndexOfNotSchool);
      }
      _entity.setNotSchool(_tmpNotSchool);
    }
    final int _cursorIndexOfNotSchoolReason = CursorUtil.getColumnIndex(cursor, "notSchoolReason");
    if (_cursorIndexOfNotSchoolReason != -1) {
      final String _tmpNotSchoolReason;
      if (cursor.isNull(_cursorIndexOfNotSchoolReason)) {
        _tmpNotSchoolReason = null;
      } else {
        _tmpNotSchoolReason = cursor.getString(_cursorIndexOfNotSchoolReason);
      }
      _entity.setNotSchoolReason(_tmpNotSchoolReason);
    }
    final int _cursorIndexOfHouserName = CursorUtil.getColumnIndex(cursor, "houserName");
    if (_cursorIndexOfHouserName != -1) {
      final String _tmpHouserName;
      if (cursor.isNull(_cursorIndexOfHouserName)) {
        _tmpHouserName = null;
      } else {
        _tmpHouserName = cursor.getString(_cursorIndexOfHouserName);
      }
      _entity.setHouserName(_tmpHouserName);
    }
    final int _cursorIndexOfHouserIdentNum = CursorUtil.getColumnIndex(cursor, "houserIdentNum");
    if (_cursorIndexOfHouserIdentNum != -1) {
      final String _tmpHouserIdentNum;
      if (cursor.isNull(_cursorIndexOfHouserIdentNum)) {
        _tmpHouserIdentNum = null;
      } else {
        _tmpHouserIdentNum = cursor.getString(_cursorIndexOfHouserIdentNum);
      }
      _entity.setHouserIdentNum(_tmpHouserIdentNum);
    }
    final int _cursorIndexOfAuditFailAppeal = CursorUtil.getColumnIndex(cursor, "auditFailAppeal");
    if (_cursorIndexOfAuditFailAppeal != -1) {
      final String _tmpAuditFailAppeal;
      if (cursor.isNull(_cursorIndexOfAuditFailAppeal)) {
        _tmpAuditFailAppeal = null;
      } else {
        _tmpAuditFailAppeal = cursor.getString(_cursorIndexOfAuditFailAppeal);
      }
      _entity.setAuditFailAppeal(_tmpAuditFailAppeal);
    }
    // userID is optional like the other trailing columns. It is matched by the exact name userID
    // that the insert's column list uses.
    final int _cursorIndexOfUserID = CursorUtil.getColumnIndex(cursor, "userID");
    if (_cursorIndexOfUserID != -1) {
      final String _tmpUserID;
      if (cursor.isNull(_cursorIndexOfUserID)) {
        _tmpUserID = null;
      } else {
        _tmpUserID = cursor.getString(_cursorIndexOfUserID);
      }
      _entity.setUserID(_tmpUserID);
    }
    final int _cursorIndexOfUpdateTimeSer = CursorUtil.getColumnIndex(cursor, "updateTimeSer");
    if (_cursorIndexOfUpdateTimeSer != -1) {
      final String _tmpUpdateTimeSer;
      if (cursor.isNull(_cursorIndexOfUpdateTimeSer)) {
        _tmpUpdateTimeSer = null;
      } else {
        _tmpUpdateTimeSer = cursor.getString(_cursorIndexOfUpdateTimeSer);
      }
      _entity.setUpdateTimeSer(_tmpUpdateTimeSer);
    }
    final int _cursorIndexOfAnnualPrePoverty = CursorUtil.getColumnIndex(cursor, "annualPrePoverty");
    if (_cursorIndexOfAnnualPrePoverty != -1) {
      final String _tmpAnnualPrePoverty;
      if (cursor.isNull(_cursorIndexOfAnnualPrePoverty)) {
        _tmpAnnualPrePoverty = null;
      } else {
        _tmpAnnualPrePoverty = cursor.getString(_cursorIndexOfAnnualPrePoverty);
      }
      _entity.setAnnualPrePoverty(_tmpAnnualPrePoverty);
    }
    final int _cursorIndexOfNotCardReason = CursorUtil.getColumnIndex(cursor, "notCardReason");
    if (_cursorIndexOfNotCardReason != -1) {
      final String _tmpNotCardReason;
      if (cursor.isNull(_cursorIndexOfNotCardReason)) {
        _tmpNotCardReason = null;
      } else {
        _tmpNotCardReason = cursor.getString(_cursorIndexOfNotCardReason);
      }
      _entity.setNotCardReason(_tmpNotCardReason);
    }
    final int _cursorIndexOfSetUpApp = CursorUtil.getColumnIndex(cursor, "setUpApp");
    if (_cursorIndexOfSetUpApp != -1) {
      final String _tmpSetUpApp;
      if (cursor.isNull(_cursorIndexOfSetUpApp)) {
        _tmpSetUpApp = null;
      } else {
        _tmpSetUpApp = cursor.getString(_cursorIndexOfSetUpApp);
      }
      _entity.setSetUpApp(_tmpSetUpApp);
    }
    final int _cursorIndexOfPhoneType = CursorUtil.getColumnIndex(cursor, "phoneType");
    if (_cursorIndexOfPhoneType != -1) {
      final String _tmpPhoneType;
      if (cursor.isNull(_cursorIndexOfPhoneType)) {
        _tmpPhoneType = null;
      } else {
        _tmpPhoneType = cursor.getString(_cursorIndexOfPhoneType);
      }
      _entity.setPhoneType(_tmpPhoneType);
    }
    final int _cursorIndexOfCardTime = CursorUtil.getColumnIndex(cursor, "cardTime");
    if (_cursorIndexOfCardTime != -1) {
      final String _tmpCardTime;
      if (cursor.isNull(_cursorIndexOfCardTime)) {
        _tmpCardTime = null;
      } else {
        _tmpCardTime = cursor.getString(_cursorIndexOfCardTime);
      }
      _entity.setCardTime(_tmpCardTime);
    }
    final int _cursorIndexOfPoorNow = CursorUtil.getColumnIndex(cursor, "isPoorNow");
    if (_cursorIndexOfPoorNow != -1) {
      final String _tmpPoorNow;
      if (cursor.isNull(_cursorIndexOfPoorNow)) {
        _tmpPoorNow = null;
      } else {
        _tmpPoorNow = cursor.getString(_cursorIndexOfPoorNow);
      }
      _entity.setPoorNow(_tmpPoorNow);
    }
    // The last column of the 61. A new column added to the table also needs a block here, or
    // caller-built queries that select it will silently drop its value.
    final int _cursorIndexOfDisableImpeach = CursorUtil.getColumnIndex(cursor, "isDisableImpeach");
    if (_cursorIndexOfDisableImpeach != -1) {
      final String _tmpDisableImpeach;
      if (cursor.isNull(_cursorIndexOfDisableImpeach)) {
        _tmpDisableImpeach = null;
      } else {
        _tmpDisableImpeach = cursor.getString(_cursorIndexOfDisableImpeach);
      }
      _entity.setDisableImpeach(_tmpDisableImpeach);
    }
    // The entity is returned even if no column was recognized, so a mismatched projection fails
    // silently and does not throw.
    return _entity;
  }

  // Returns an empty list, because every DisBase field read or written here is a String or an
  // Integer. SQLite binds and reads these directly, so no type converter is needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Forwards to the default body that DisBaseDao defines, held in its DefaultImpls holder, and
  // passes this instance along. Any DAO methods that body calls reach the implementations in this
  // class.
  @Override
  public List<Map<String, String>> getDisList(final String whereSql, final int limit, final int offset) {
    return DisBaseDao.DefaultImpls.getDisList(DisBaseDao_Impl.this, whereSql, limit, offset);
  }

  // Same forwarding as getDisList. The count logic lives in the interface's default body, and this
  // method only supplies the receiver and the where text.
  @Override
  public int getDisCount(final String whereSql) {
    return DisBaseDao.DefaultImpls.getDisCount(DisBaseDao_Impl.this, whereSql);
  }
}
