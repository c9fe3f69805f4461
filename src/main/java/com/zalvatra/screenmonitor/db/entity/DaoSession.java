/*
 * greenDAO session that holds one DAO per entity, each with its own copy of the master's DaoConfig
 * so that identity-scope caches belong to this session alone. The constructor clones and scopes
 * each config, builds the DAOs over it, then registers them by entity class so the generic session
 * methods can route IntruderShoot and PayOrder objects. clear() empties both caches.
 */
package com.zalvatra.screenmonitor.db.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig intruderShootDaoConfig;
    private final DaoConfig payOrderDaoConfig;

    private final IntruderShootDao intruderShootDao;
    private final PayOrderDao payOrderDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class the master never registered, which would fail here with
        // NullPointerException.
        intruderShootDaoConfig = daoConfigMap.get(IntruderShootDao.class).clone();
        intruderShootDaoConfig.initIdentityScope(type);

        payOrderDaoConfig = daoConfigMap.get(PayOrderDao.class).clone();
        payOrderDaoConfig.initIdentityScope(type);

        intruderShootDao = new IntruderShootDao(intruderShootDaoConfig, this);
        payOrderDao = new PayOrderDao(payOrderDaoConfig, this);

        registerDao(IntruderShoot.class, intruderShootDao);
        registerDao(PayOrder.class, payOrderDao);
    }
    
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
