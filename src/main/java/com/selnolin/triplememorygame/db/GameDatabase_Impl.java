/*
 * Concrete database class that GameDatabase.getInstance loads by name; it serves each DAO from a
 * lazily created, cached object. Each getter returns its volatile field when it is set. Otherwise
 * it locks on the database, checks again and creates the DAO once, so concurrent first calls share
 * one object. Field names do not follow the DAO types; for example, _cardDao holds the
 * playPictureDao result.
 */
package com.selnolin.triplememorygame.db;

import app.db.EntityDao;
import app.db.ParameterDao_Impl;
import app.db.PlayPictureDaoImpl;
import app.db.PlayPictureLayoutDao;
import app.db.PlayPictureLayoutDaoImpl;
import app.db.PlayResultDao;
import app.db.PlayResultDaoImpl;
import app.db.PlayResultOptionDao;
import app.db.PlayResultOptionDaoImpl;
import app.db.SettingsDao;
import app.db.TopPlayInfoDao;
import app.db.TopPlayInfoDaoImpl;

import java.util.List;

/**
 * The implicit public no-argument constructor is what the reflective newInstance call in
 * getInstance relies on.
 */
public final class GameDatabase_Impl extends GameDatabase {
  /**
   * volatile makes a DAO written inside the lock visible to threads that read the field without
   * locking.
   */
  public volatile PlayResultDao _playResultDao;

  public volatile EntityDao _cardDao;

  public volatile PlayPictureLayoutDao _statisticsDao;

  public volatile PlayResultOptionDao _progressDao;

  public volatile SettingsDao _settingsDao;

  public volatile TopPlayInfoDao _sessionDao;

  /**
   * Returns the callbacks field set in getInstance directly, not a copy.
   */
  public static List getCallbacks(GameDatabase_Impl impl) {
    return impl.callbacks;
  }

  @Override
  public EntityDao playPictureDao() {
    if (_cardDao != null) {
      return _cardDao;
    } else {
      synchronized(this) {
        // Second check inside the lock: another thread may have created the DAO while this one
        // waited.
        if(_cardDao == null) {
          _cardDao = new PlayPictureDaoImpl(this);
        }
        return _cardDao;
      }
    }
  }

  @Override
  public PlayPictureLayoutDao playPictureLayoutDao() {
    if (_statisticsDao != null) {
      return _statisticsDao;
    } else {
      synchronized(this) {
        if(_statisticsDao == null) {
          _statisticsDao = new PlayPictureLayoutDaoImpl(this);
        }
        return _statisticsDao;
      }
    }
  }

  @Override
  public PlayResultDao playResultDao() {
    if (_playResultDao != null) {
      return _playResultDao;
    } else {
      synchronized(this) {
        if(_playResultDao == null) {
          _playResultDao = new PlayResultDaoImpl(this);
        }
        return _playResultDao;
      }
    }
  }

  @Override
  public PlayResultOptionDao playResultOptionDao() {
    if (_progressDao != null) {
      return _progressDao;
    } else {
      synchronized(this) {
        if(_progressDao == null) {
          _progressDao = new PlayResultOptionDaoImpl(this);
        }
        return _progressDao;
      }
    }
  }

  @Override
  public TopPlayInfoDao topPlayInfoDao() {
    if (_sessionDao != null) {
      return _sessionDao;
    } else {
      synchronized(this) {
        if(_sessionDao == null) {
          _sessionDao = new TopPlayInfoDaoImpl(this);
        }
        return _sessionDao;
      }
    }
  }

  @Override
  public SettingsDao settingsDao() {
    if (_settingsDao != null) {
      return _settingsDao;
    } else {
      synchronized(this) {
        if(_settingsDao == null) {
          _settingsDao = new ParameterDao_Impl(this);
        }
        return _settingsDao;
      }
    }
  }
}
