/*
 * Builds the greenDAO session that owns the EventDao and LikeInfoDao for one database handle. The
 * constructor clones each DAO's shared DaoConfig, so this session gets its own identity scope of
 * the given type. It then registers each DAO under its entity class, so the base session's generic
 * entity methods can find it.
 */
package com.lorridor.database.greenDao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig eventDaoConfig;
    private final DaoConfig likeInfoDaoConfig;

    private final EventDao eventDao;
    private final LikeInfoDao likeInfoDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        eventDaoConfig = daoConfigMap.get(EventDao.class).clone();
        eventDaoConfig.initIdentityScope(type);

        likeInfoDaoConfig = daoConfigMap.get(LikeInfoDao.class).clone();
        likeInfoDaoConfig.initIdentityScope(type);

        eventDao = new EventDao(eventDaoConfig, this);
        likeInfoDao = new LikeInfoDao(likeInfoDaoConfig, this);

        registerDao(Event.class, eventDao);
        registerDao(LikeInfo.class, likeInfoDao);
    }
    
    /**
     * Empties only the in-memory identity caches of both DAOs; no database rows are deleted.
     */
    public void clear() {
        eventDaoConfig.getIdentityScope().clear();
        likeInfoDaoConfig.getIdentityScope().clear();
    }

    public EventDao getEventDao() {
        return eventDao;
    }

    public LikeInfoDao getLikeInfoDao() {
        return likeInfoDao;
    }

}
