package com.qualara.vis.model.data.source;

import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.junit.Assume;

/**
 * The PostgreSQL database on loopback that .ci/run starts: its URL, user and password come from
 * GRAPHBOARD_PG_URL, GRAPHBOARD_PG_USER and GRAPHBOARD_PG_PASSWORD. Without the server a test is
 * skipped, and fails when CI is set.
 */
public final class Postgres {
    public static final String DRIVER = "org.postgresql.Driver";
    /**
     * Each setting comes from its environment variable, or else from the loopback default.
     */
    public static final String URL = env("GRAPHBOARD_PG_URL", "jdbc:postgresql://localhost:5432/graphboard");
    public static final String USER = env("GRAPHBOARD_PG_USER", "graphboard");
    public static final String PASSWORD = env("GRAPHBOARD_PG_PASSWORD", "graphboard");

    private Postgres() {
    }

    private static String env(String name, String fallback) {
        String value = System.getenv(name);
        return value == null ? fallback : value;
    }

    public static Connection connect() {
        try {
            return DriverManager.getConnection(URL, USER, PASSWORD);
        } catch (SQLException e) {
            // Under CI a missing server fails the test. fail throws, so the assumption below is
            // never reached.
            if (System.getenv("CI") != null)
                fail("No PostgreSQL server at " + URL + ": " + e.getMessage());
            // Outside CI the assumption marks the test as skipped, not failed.
            Assume.assumeNoException(e);
            // assumeNoException always throws for a non-null exception. This line exists only
            // because the method must return on every path.
            return null;
        }
    }
}
