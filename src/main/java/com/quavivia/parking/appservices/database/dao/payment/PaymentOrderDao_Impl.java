/*
 * Writes PaymentOrder rows to a Room database through a single upsert entry point. The constructor
 * builds an upsertion adapter that pairs an INSERT statement with an UPDATE statement keyed on
 * orderId. For each order, Room tries the insert first and runs the update when the insert hits a
 * primary-key or unique conflict. Both statements bind the same eight string columns from the
 * entity's getters, and upsert wraps the whole batch in one transaction.
 */
package com.quavivia.parking.appservices.database.dao.payment;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quavivia.parking.appservices.database.entities.core.PaymentOrder;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PaymentOrderDao_Impl implements PaymentOrderDao {
  // Shared by both statement adapters and by upsert, which uses it to open and close the
  // transaction around every batch.
  private final RoomDatabase __db;

  private final EntityUpsertionAdapter<PaymentOrder> __upsertionAdapterOfPaymentOrder;

  public PaymentOrderDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The insert half and the update half must bind columns in the same order as the column lists
    // in their own createQuery strings.
    this.__upsertionAdapterOfPaymentOrder = new EntityUpsertionAdapter<PaymentOrder>(new EntityInsertionAdapter<PaymentOrder>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PaymentOrder entity) {
        // A null getter result is stored as SQL NULL through bindNull, because bindString cannot
        // take a null value.
        if (entity.getOrderId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getOrderId());
        }
        if (entity.getUserAccountId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserAccountId());
        }
        if (entity.getProductOrderId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getProductOrderId());
        }
        if (entity.getProductItemId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getProductItemId());
        }
        if (entity.getOrderStatus() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getOrderStatus());
        }
        if (entity.getTransactionId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTransactionId());
        }
        if (entity.getTransactionStatus() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getTransactionStatus());
        }
        if (entity.getProductType() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getProductType());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // Parameters 1 to 8 map, in order, to the eight bind calls above.
        return "INSERT INTO `PaymentOrder` (`orderId`,`userAccountId`,`productOrderId`,`productItemId`,`orderStatus`,`transactionId`,`transactionStatus`,`productType`) VALUES (?,?,?,?,?,?,?,?)";
      }
    }, new EntityDeletionOrUpdateAdapter<PaymentOrder>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PaymentOrder entity) {
        if (entity.getOrderId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getOrderId());
        }
        if (entity.getUserAccountId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserAccountId());
        }
        if (entity.getProductOrderId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getProductOrderId());
        }
        if (entity.getProductItemId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getProductItemId());
        }
        if (entity.getOrderStatus() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getOrderStatus());
        }
        if (entity.getTransactionId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTransactionId());
        }
        if (entity.getTransactionStatus() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getTransactionStatus());
        }
        if (entity.getProductType() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getProductType());
        }
        // Parameter 9 fills the WHERE clause, so orderId is bound twice. For an order with id "A",
        // the row whose orderId is 'A' is rewritten, and its orderId is set back to "A".
        if (entity.getOrderId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getOrderId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // This runs only as the fallback when the insert conflicts. It matches the existing row by
        // the entity's own orderId.
        return "UPDATE `PaymentOrder` SET `orderId` = ?,`userAccountId` = ?,`productOrderId` = ?,`productItemId` = ?,`orderStatus` = ?,`transactionId` = ?,`transactionStatus` = ?,`productType` = ? WHERE `orderId` = ?";
      }
    });
  }

  @Override
  public void upsert(final PaymentOrder... paymentOrder) {
    // This fails fast when called from inside a coroutine-held (suspending) transaction, where a
    // blocking transaction here could deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is upserted in array order. If one throws, the statements already run for
      // earlier elements are rolled back.
      __upsertionAdapterOfPaymentOrder.upsert(paymentOrder);
      // Without this mark, endTransaction rolls back every row written in this call.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure, so the transaction is always closed and the connection is
      // not left locked.
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // This is an empty list because every column is bound as a plain string, so no type converter
    // is involved.
    return Collections.emptyList();
  }
}
