// Stand-in for the public sun-times web service (the /json answer shape of api.sunrise-sunset.org),
// which cannot be reached here: a JDK HttpServer on this machine that computes sunrise and sunset
// for real with the standard solar-position (NOAA) equations. Start it with
// `java -cp target/classes sunapi.SunTimesServer [port]` and store http://127.0.0.1:<port>/json
// under "sunTimesUrl" in PREF_FILES to point the app at it.
package sunapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Serves sun times over HTTP: start binds a loopback server whose /json handler reads lat, lng,
 * tzid and date from the raw query and answers 400 with a status-only JSON body on a bad value.
 * Otherwise it turns the UTC minutes from sunriseSunsetUtcMinutes into clock times in the
 * requested zone. A place where the sun neither rises nor sets that day gets 200 with status
 * UNKNOWN_ERROR.
 */
public final class SunTimesServer {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("h:mm:ss a", Locale.US);

    /** Listens on 127.0.0.1 at the port (0: any free one) and answers on /json. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/json", SunTimesServer::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println("Listening on http://127.0.0.1:" + server.getAddress().getPort() + "/json");
    }

    /** GET /json?lat=..&lng=..[&date=YYYY-MM-DD|today][&tzid=zone]. */
    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(query.get("lat"));
            longitude = Double.parseDouble(query.get("lng"));
        } catch (RuntimeException e) {
            reply(exchange, 400, "INVALID_REQUEST", null);
            return;
        }
        if (!(Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180)) {
            reply(exchange, 400, "INVALID_REQUEST", null);
            return;
        }
        ZoneId zone;
        try {
            zone = ZoneId.of(query.getOrDefault("tzid", "UTC"));
        } catch (RuntimeException e) {
            reply(exchange, 400, "INVALID_TZID", null);
            return;
        }
        LocalDate date;
        String dateText = query.getOrDefault("date", "today");
        try {
            date = dateText.equals("today") ? LocalDate.now(zone) : LocalDate.parse(dateText);
        } catch (RuntimeException e) {
            reply(exchange, 400, "INVALID_DATE", null);
            return;
        }
        double[] minutes = sunriseSunsetUtcMinutes(date, latitude, longitude);
        if (minutes == null) {
            reply(exchange, 200, "UNKNOWN_ERROR", null);
            return;
        }
        long midnight = date.atStartOfDay(ZoneOffset.UTC).toEpochSecond();
        String sunrise = TIME.format(Instant.ofEpochSecond(midnight + Math.round(minutes[0] * 60)).atZone(zone));
        String sunset = TIME.format(Instant.ofEpochSecond(midnight + Math.round(minutes[1] * 60)).atZone(zone));
        // The results carry only sunrise and sunset, unlike the public service, which also gives
        // solar noon, day length and twilight times and answers with ISO 8601 times when
        // formatted=0 is sent; that parameter is ignored here.
        reply(exchange, 200, "OK", String.format("{\"results\":{\"sunrise\":\"%s\",\"sunset\":\"%s\"},\"status\":\"OK\",\"tzid\":\"%s\"}",
                sunrise, sunset, zone.getId()));
    }

    /**
     * NOAA's equations: sunrise and sunset in minutes after 00:00 UTC of the date, or null when the
     * sun neither rises nor sets there that day.
     */
    static double[] sunriseSunsetUtcMinutes(LocalDate date, double latitude, double longitude) {
        // Julian day at local mean noon, and Julian centuries since J2000.
        double julianDay = date.toEpochDay() + 2440588.0 - longitude / 360.0;
        double t = (julianDay - 2451545.0) / 36525.0;
        double meanLongitude = ((280.46646 + t * (36000.76983 + t * 0.0003032)) % 360 + 360) % 360;
        double meanAnomaly = Math.toRadians(357.52911 + t * (35999.05029 - 0.0001537 * t));
        double eccentricity = 0.016708634 - t * (0.000042037 + 0.0000001267 * t);
        double centre = Math.sin(meanAnomaly) * (1.914602 - t * (0.004817 + 0.000014 * t))
                + Math.sin(2 * meanAnomaly) * (0.019993 - 0.000101 * t) + Math.sin(3 * meanAnomaly) * 0.000289;
        double omega = Math.toRadians(125.04 - 1934.136 * t);
        double apparentLongitude = Math.toRadians(meanLongitude + centre - 0.00569 - 0.00478 * Math.sin(omega));
        double meanObliquity = 23 + (26 + (21.448 - t * (46.815 + t * (0.00059 - t * 0.001813))) / 60) / 60;
        double obliquity = Math.toRadians(meanObliquity + 0.00256 * Math.cos(omega));
        double declination = Math.asin(Math.sin(obliquity) * Math.sin(apparentLongitude));
        double y = Math.pow(Math.tan(obliquity / 2), 2);
        double l0 = Math.toRadians(meanLongitude);
        double equationOfTime = 4 * Math.toDegrees(y * Math.sin(2 * l0) - 2 * eccentricity * Math.sin(meanAnomaly)
                + 4 * eccentricity * y * Math.sin(meanAnomaly) * Math.cos(2 * l0) - 0.5 * y * y * Math.sin(4 * l0)
                - 1.25 * eccentricity * eccentricity * Math.sin(2 * meanAnomaly));
        double latitudeRad = Math.toRadians(latitude);
        // Hour angle of the sun's upper limb at the horizon, with refraction (zenith 90.833°).
        double cosHourAngle = Math.cos(Math.toRadians(90.833)) / (Math.cos(latitudeRad) * Math.cos(declination))
                - Math.tan(latitudeRad) * Math.tan(declination);
        if (Double.isNaN(cosHourAngle) || Math.abs(cosHourAngle) > 1) {
            return null;
        }
        double hourAngle = Math.toDegrees(Math.acos(cosHourAngle));
        double solarNoon = 720 - 4 * longitude - equationOfTime;
        return new double[]{solarNoon - 4 * hourAngle, solarNoon + 4 * hourAngle};
    }

    private static void reply(HttpExchange exchange, int code, String status, String body) throws IOException {
        byte[] bytes = (body != null ? body : "{\"status\":\"" + status + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
