/*
 * Exercises the intruder-record and pay-order operations of the database helper on a fresh
 * Robolectric database. The records are saved, read, updated and deleted, and the orders are
 * looked up by their order id.
 */
package com.zalvatra.screenmonitor.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalvatra.screenmonitor.db.entity.IntruderShoot;
import com.zalvatra.screenmonitor.db.entity.PayOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.Initializer;

@RunWith(RobolectricTestRunner.class)
public class IntruderShootDaoTest {

    @Test
    public void rowsAreStoredNewestFirstUpdatedAndDeleted() {
        Initializer db = Initializer.getInstance();
        db.saveIntruderShoot(new IntruderShoot(null, "/p/1.jpg", "2026-12-01 10:00:00", "1111", "a@b.com", false, 0));
        db.saveIntruderShoot(new IntruderShoot(null, "/p/2.jpg", "2026-12-02 10:00:00", null, "", false, 1));

        // Rows come back newest first, so the second record saved is at index 0; a null error
        // message and unlock type 1 both survive the round trip.
        List<IntruderShoot> rows = db.getIntruderShoots();
        assertEquals(2, rows.size());
        assertEquals("/p/2.jpg", rows.get(0).getImagePath());
        assertNull(rows.get(0).getErrorMsg());
        assertEquals(1, rows.get(0).getUnlockType());
        assertEquals("1111", rows.get(1).getErrorMsg());

        // Updating the older row and deleting the newer one leaves a single row with its seen flag
        // set.
        IntruderShoot oldest = rows.get(1);
        oldest.setIsSee(true);
        db.updateIntruderShoot(oldest);
        db.deleteIntruderShoot(rows.get(0));

        rows = db.getIntruderShoots();
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).getIsSee());
        assertEquals("a@b.com", rows.get(0).getAccount());
    }

    @Test
    public void payOrderIsFoundByItsOrderId() {
        Initializer db = Initializer.getInstance();
        db.savePayOrder(new PayOrder(null, "GPA.1", 1000L, 1, 2, 3));
        // An unknown order id returns null rather than throwing.
        assertNull(db.getPayOrder("GPA.2"));
        PayOrder order = db.getPayOrder("GPA.1");
        order.setPayStatus(1);
        db.updatePayOrder(order);
        // Only the status was changed by the update; the creation time stays at 1000.
        assertEquals(1, db.getPayOrder("GPA.1").getPayStatus());
        assertEquals(1000L, db.getPayOrder("GPA.1").getOrderCreateTime());
    }
}
