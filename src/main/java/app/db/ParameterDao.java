package app.db;

/**
 * The Parameter DAO, served as the SettingsDao.
 */
public interface ParameterDao extends SettingsDao {
}
