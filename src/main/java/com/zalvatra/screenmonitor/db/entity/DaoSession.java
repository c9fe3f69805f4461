package com.zalvatra.screenmonitor.db.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;

import unnamed.ScopeType;
import unnamed.TableConfig;

public class DaoSession extends AbstractDaoSession {

    private final TableConfig intruderShootDaoConfig;
    private final TableConfig payOrderDaoConfig;

    private final IntruderShootDao intruderShootDao;
    private final PayOrderDao payOrderDao;

    /**
     * Config maps must contain both DAO classes; a missing entry throws a NullPointerException on
     * clone.
     */
    public DaoSession(Database db, ScopeType type, Map<Class<? extends AbstractDao<?, ?>>, TableConfig>
            daoConfigMap) {
        super(db);

        // Each session clones the shared config so its identity scope is not shared with other
        // sessions.
        intruderShootDaoConfig = daoConfigMap.get(IntruderShootDao.class).clone();
        intruderShootDaoConfig.initIdentityScope(type);

        payOrderDaoConfig = daoConfigMap.get(PayOrderDao.class).clone();
        payOrderDaoConfig.initIdentityScope(type);

        intruderShootDao = new IntruderShootDao(intruderShootDaoConfig, this);
        payOrderDao = new PayOrderDao(payOrderDaoConfig, this);

        registerDao(IntruderShoot.class, intruderShootDao);
        registerDao(PayOrder.class, payOrderDao);
    }
    
    /**
     * Empties the cached entities of both DAOs; later reads go back to the database.
     */
    public void clear() {
        intruderShootDaoConfig.clearIdentityScope();
        payOrderDaoConfig.clearIdentityScope();
    }

    public IntruderShootDao getIntruderShootDao() {
        return intruderShootDao;
    }

    public PayOrderDao getPayOrderDao() {
        return payOrderDao;
    }

}
