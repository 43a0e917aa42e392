/*
 * Supplies shared date-time format and zone constants, and the current moment as a SQL Timestamp.
 */
package com.bratemex.wrapper;

import java.sql.Timestamp;
import java.time.Instant;

public class TimeUtil {
    public static final String DEFAULT_DATE_TIME_FORMAT = "dd/MM/yyyy HH:mm:ss";
    public static final String DEFAULT_ZONE = "Asia/Calcutta";

    public static Timestamp getTimestampUTC() {
        // Instant is zone-free epoch time; Timestamp's toString still renders it in the JVM
        // default zone.
        return Timestamp.from(Instant.now());
    }

}
