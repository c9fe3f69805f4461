/*
 * Keeps one greenDAO session, opened over a writable database when the instance is built, and
 * offers reads and writes of pay orders and intruder records through it. getInstance is
 * synchronized. It rebuilds the instance, with a new session, when the current application context
 * is not the one the instance captured. setLoading only stores a static flag and touches no
 * database state.
 */
package unnamed;

import android.content.Context;

import com.zalvatra.screenmonitor.App;
import com.zalvatra.screenmonitor.db.entity.DaoMaster;
import com.zalvatra.screenmonitor.db.entity.DaoSession;
import com.zalvatra.screenmonitor.db.entity.IntruderShoot;
import com.zalvatra.screenmonitor.db.entity.IntruderShootDao;
import com.zalvatra.screenmonitor.db.entity.PayOrder;
import com.zalvatra.screenmonitor.db.entity.PayOrderDao;

import java.util.List;

/**
 * The database manager (greenDAO session over the app's database), and the flag the lock screens
 * set when they open the mock space instead of the real one.
 */
public class Initializer {
    private static final String DB_NAME = "screen_monitor.db";
    private static Initializer instance;
    private static boolean loading;
    /**
     * Captured once per instance. getInstance compares it to the current app context by identity,
     * not equality.
     */
    private final Context context = App.getAppContext();
    private final DaoSession daoSession;

    private Initializer() {
        // getWritableDb opens or creates the database file here, so constructing the instance does
        // disk work. On a schema version upgrade, greenDAO's DevOpenHelper drops and recreates the
        // tables.
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(context, DB_NAME).getWritableDb())
                .newSession();
    }

    public static synchronized Initializer getInstance() {
        // a new Application (a new process) opens its own session
        if (instance == null || instance.context != App.getAppContext()) {
            instance = new Initializer();
        }
        return instance;
    }

    public static void setLoading(boolean mockSpace) {
        loading = mockSpace;
    }

    public PayOrder getPayOrder(String orderId) {
        // unique returns null when no order has this id, and throws when more than one row
        // matches.
        return daoSession.getPayOrderDao().queryBuilder()
                .where(PayOrderDao.Properties.OrderId.eq(orderId)).unique();
    }

    public void savePayOrder(PayOrder order) {
        daoSession.getPayOrderDao().insert(order);
    }

    public void updatePayOrder(PayOrder order) {
        daoSession.getPayOrderDao().update(order);
    }

    /** The intruder records, newest first. */
    public List<IntruderShoot> getIntruderShoots() {
        // Ids are compared in descending order, so the order is newest first only while ids grow
        // with insertion.
        return daoSession.getIntruderShootDao().queryBuilder()
                .orderDesc(IntruderShootDao.Properties.Id).list();
    }

    public void saveIntruderShoot(IntruderShoot shoot) {
        daoSession.getIntruderShootDao().insert(shoot);
    }

    public void updateIntruderShoot(IntruderShoot shoot) {
        daoSession.getIntruderShootDao().update(shoot);
    }

    public void deleteIntruderShoot(IntruderShoot shoot) {
        daoSession.getIntruderShootDao().delete(shoot);
    }
}
