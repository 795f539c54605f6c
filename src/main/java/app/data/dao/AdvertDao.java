package app.data.dao;

public interface AdvertDao {
}
