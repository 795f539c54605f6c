package app.data.dao;

public interface MatchDao {
}
