// Stand-in for the railway web API (api.railwayapi.com), which can't be had here: a small HTTP
// server on the JDK alone. It answers every path the app calls, computing each answer from the
// request, railway-data.txt beside this file and its clock; any API key is accepted. Start it from
// the project folder with: java stubs/railway/railwayapi/RailwayServer.java [port]
package railwayapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class RailwayServer {

    public static final String DATA = "stubs/railway/railwayapi/railway-data.txt";
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final String[] DAYS = {"MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN"};

    static class Stop {
        String code;
        int arr, dep, day, km; // minutes after midnight, -1 where the stop has none
    }

    static class Train {
        String number, name, type, days;
        List<String> classes;
        List<Stop> stops = new ArrayList<>();
    }

    final Map<String, String> stations = new LinkedHashMap<>();
    final Map<String, String[]> classes = new LinkedHashMap<>();
    final Map<String, Train> trains = new LinkedHashMap<>();
    final List<String[]> dated = new ArrayList<>();
    final Map<String, String[]> pnrs = new HashMap<>();
    final Clock clock;

    public RailwayServer(Clock clock) throws IOException {
        this.clock = clock;
        for (String line : Files.readAllLines(Paths.get(DATA), StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|");
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (f[0].equals("station")) {
                stations.put(f[1], f[2]);
            } else if (f[0].equals("class")) {
                classes.put(f[1], Arrays.copyOfRange(f, 2, 5));
            } else if (f[0].equals("train")) {
                Train t = new Train();
                t.number = f[1];
                t.name = f[2];
                t.type = f[3];
                t.days = f[4];
                t.classes = Arrays.asList(f[5].split(","));
                trains.put(t.number, t);
            } else if (f[0].equals("stop")) {
                Stop s = new Stop();
                s.code = f[2];
                s.arr = minutes(f[3]);
                s.dep = minutes(f[4]);
                s.day = Integer.parseInt(f[5]);
                s.km = Integer.parseInt(f[6]);
                trains.get(f[1]).stops.add(s);
            } else if (f[0].equals("pnr")) {
                pnrs.put(f[1], f);
            } else {
                dated.add(f);
            }
        }
    }

    public HttpServer start(int port) throws IOException {
        // Binds to the loopback address only, so unlike the public railway API it can be reached
        // from this machine alone.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = new RailwayServer(Clock.systemDefaultZone()).start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Railway stand-in listening on http://127.0.0.1:" + server.getAddress().getPort());
    }

    void handle(HttpExchange exchange) throws IOException {
        // /v2/{endpoint}/{name}/{value}/.../apikey/{key}/ ; the class lookup has no "v2/"
        String[] parts = exchange.getRequestURI().getRawPath().replaceAll("^/+|/+$", "").split("/");
        int first = parts[0].equals("v2") ? 1 : 0;
        String endpoint = (first == 1 ? "v2/" : "") + (parts.length > first ? parts[first] : "");
        Map<String, String> p = new HashMap<>();
        for (int i = first + 1; i + 1 < parts.length; i += 2) {
            p.put(parts[i], URLDecoder.decode(parts[i + 1], "UTF-8"));
        }
        Object answer;
        try {
            answer = answer(endpoint, p);
        } catch (DateTimeException | NumberFormatException e) {
            answer = code(504); // a date, age or hours that can't be read
        }
        byte[] body = (answer == null ? json(code(404)) : json(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    Object answer(String endpoint, Map<String, String> p) {
        Train train = trains.get(p.get("train"));
        switch (endpoint) {
            case "v2/suggest-station": {
                List<Object> found = new ArrayList<>();
                String term = p.get("name").toLowerCase();
                for (Map.Entry<String, String> s : stations.entrySet()) {
                    // a code, part of a name, or the "CODE Name" text that a pick leaves in a field
                    if (s.getKey().toLowerCase().startsWith(term) || s.getValue().toLowerCase().contains(term)
                            || (s.getKey() + " " + s.getValue()).toLowerCase().startsWith(term)) {
                        found.add(station(s.getKey()));
                    }
                }
                return obj("response_code", 200, "total", found.size(), "stations", found);
            }
            case "v2/suggest-train": {
                List<Object> found = new ArrayList<>();
                String term = p.get("train").toLowerCase();
                for (Train t : trains.values()) {
                    if (t.number.startsWith(term) || t.name.toLowerCase().contains(term)
                            || (t.number + " " + t.name).toLowerCase().startsWith(term)) {
                        found.add(obj("number", t.number, "name", t.name));
                    }
                }
                return obj("response_code", 200, "total", found.size(), "trains", found);
            }
            case "route": {
                if (train == null) {
                    return code(404);
                }
                List<Object> list = new ArrayList<>();
                for (Map.Entry<String, String[]> c : classes.entrySet()) {
                    list.add(obj("class-code", c.getKey(), "name", c.getValue()[0],
                            "available", train.classes.contains(c.getKey()) ? "Y" : "N"));
                }
                return obj("response_code", 200, "train", obj("number", train.number, "name", train.name, "classes", list));
            }
            case "v2/route": {
                if (train == null) {
                    return code(404);
                }
                List<Object> route = new ArrayList<>();
                for (Stop s : train.stops) {
                    route.add(obj("no", route.size() + 1, "station", station(s.code), "scharr", time(s.arr, "SOURCE"),
                            "schdep", time(s.dep, "DEST"), "day", s.day, "distance", s.km,
                            "halt", s.arr < 0 || s.dep < 0 ? 0 : (s.dep - s.arr + 1440) % 1440));
                }
                return obj("response_code", 200, "train", trainObj(train), "route", route);
            }
            case "v2/between":
                return between(p.get("source"), p.get("dest"), LocalDate.parse(p.get("date"), DATE));
            case "v2/live":
                return live(train, LocalDate.parse(p.get("date"), DATE));
            case "v2/check-seat":
            case "v2/fare":
                return journey(endpoint, train, p);
            case "v2/pnr-status":
                return pnr(p.get("pnr"));
            case "v2/arrivals":
                return arrivals(p.get("station"), Integer.parseInt(p.get("hours")));
            case "v2/cancelled":
            case "v2/rescheduled":
                return byDate(endpoint.substring(3), p.get("date"));
            default:
                return null;
        }
    }

    Object between(String source, String dest, LocalDate date) {
        if (!stations.containsKey(source) || !stations.containsKey(dest)) {
            return code(404);
        }
        List<Object> found = new ArrayList<>();
        for (Train t : trains.values()) {
            Stop from = stop(t, source), to = stop(t, dest);
            if (from == null || to == null || t.stops.indexOf(from) >= t.stops.indexOf(to)) {
                continue;
            }
            if (!runs(t, date.minusDays(from.day - 1))) {
                continue;
            }
            List<Object> days = new ArrayList<>(), classList = new ArrayList<>();
            for (int d = 0; d < 7; d++) {
                // a train reaching the source on its second day calls there a weekday later
                int start = Math.floorMod(d - (from.day - 1), 7);
                days.add(obj("code", DAYS[d], "runs", t.days.substring(start, start + 1)));
            }
            for (String c : t.classes) {
                classList.add(obj("code", c, "name", classes.get(c)[0]));
            }
            found.add(obj("number", t.number, "name", t.name, "src_departure_time", time(from.dep, "DEST"),
                    "dest_arrival_time", time(to.arr, "SOURCE"),
                    "travel_time", hours((to.day - from.day) * 1440 + to.arr - from.dep),
                    "from_station", station(source), "to_station", station(dest), "classes", classList, "days", days));
        }
        return obj("response_code", 200, "total", found.size(), "trains", found);
    }

    Object live(Train train, LocalDate start) {
        if (train == null) {
            return code(404);
        }
        if (!runs(train, start)) {
            return code(510);
        }
        int late = delay(train, start);
        LocalDateTime now = LocalDateTime.now(clock);
        List<Object> route = new ArrayList<>();
        for (Stop s : train.stops) {
            // Every stop is shifted by the one delay found for that start date, so a train is
            // equally late all along its route, unlike a real running status, where lateness
            // changes from stop to stop.
            LocalDateTime reached = at(start, s, s.arr < 0 ? s.dep : s.arr).plusMinutes(late);
            route.add(obj("no", route.size() + 1, "station", station(s.code), "has_arrived", !reached.isAfter(now),
                    "scharr", time(s.arr, "SOURCE"), "schdep", time(s.dep, "DEST"),
                    "actarr", time(s.arr < 0 ? -1 : s.arr + late, "SOURCE"),
                    "actdep", time(s.dep < 0 ? -1 : s.dep + late, "DEST"), "latemin", late));
        }
        return obj("response_code", 200, "train", trainObj(train), "route", route);
    }

    // seat availability and fare both need a train, two stations in order and a class it has
    Object journey(String endpoint, Train train, Map<String, String> p) {
        Stop from = train == null ? null : stop(train, p.get("source"));
        Stop to = train == null ? null : stop(train, p.get("dest"));
        if (from == null || to == null || train.stops.indexOf(from) >= train.stops.indexOf(to)) {
            return code(404);
        }
        String cls = endpoint.equals("v2/fare") ? p.get("pref") : p.get("class");
        if (!train.classes.contains(cls)) {
            return code(211);
        }
        Map<String, Object> answer = obj("response_code", 200, "train", trainObj(train),
                "from_station", station(from.code), "to_station", station(to.code),
                "journey_class", obj("code", cls, "name", classes.get(cls)[0]), "quota", obj("code", p.get("quota")));
        LocalDate date = LocalDate.parse(p.get("date"), DATE);
        if (endpoint.equals("v2/fare")) {
            int age = Integer.parseInt(p.get("age"));
            // The fare grows in straight proportion to distance, at the class rate per 100 km,
            // rather than in the railway's distance slabs. For example, 250 km at a rate of 120
            // gives 300, and a child of 8 pays 150.
            long fare = Math.round((to.km - from.km) * Integer.parseInt(classes.get(cls)[1]) / 100.0);
            // children under 5 travel free, children under 12 pay half, seniors from 60 pay 60 percent
            answer.put("fare", age < 5 ? 0 : age < 12 ? (fare + 1) / 2 : age >= 60 ? Math.round(fare * 0.6) : fare);
            return answer;
        }
        List<Object> availability = new ArrayList<>();
        for (LocalDate d = date; d.isBefore(date.plusDays(6)); d = d.plusDays(1)) {
            LocalDate start = d.minusDays(from.day - 1);
            if (runs(train, start)) {
                // Availability is the class capacity less one booked count for the start date. It
                // comes from the data file read at startup, so it stays the same for the whole run
                // instead of following real bookings.
                int free = Integer.parseInt(classes.get(cls)[2]) - booked(train, start, cls);
                availability.add(obj("date", d.format(DATE), "status", free > 0 ? String.valueOf(free) : "WL " + (1 - free)));
            }
        }
        answer.put("availability", availability);
        return answer;
    }

    Object pnr(String number) {
        String[] f = pnrs.get(number);
        if (f == null) {
            return code(410); // flushed or not yet generated
        }
        List<Object> passengers = new ArrayList<>();
        for (String status : f[9].split(";")) {
            String[] s = status.split(">");
            passengers.add(obj("no", passengers.size() + 1, "booking_status", s[0], "current_status", s[1]));
        }
        return obj("response_code", 200, "pnr", number, "doj", f[3], "chart_prepared", Boolean.valueOf(f[8]),
                "train", trainObj(trains.get(f[2])), "from_station", station(f[4]), "boarding_point", station(f[5]),
                "to_station", station(f[6]), "reservation_upto", station(f[6]),
                "journey_class", obj("code", f[7], "class", classes.get(f[7])[0]),
                "total_passengers", passengers.size(), "passengers", passengers);
    }

    Object arrivals(String code, int hours) {
        if (!stations.containsKey(code)) {
            return code(404);
        }
        LocalDateTime now = LocalDateTime.now(clock);
        List<Object[]> found = new ArrayList<>();
        for (Train t : trains.values()) {
            Stop s = stop(t, code);
            if (s == null || s.arr < 0) {
                continue;
            }
            // every start date whose arrival here could fall in the window
            for (LocalDate start = now.toLocalDate().minusDays(s.day); !start.isAfter(now.toLocalDate().plusDays(1)); start = start.plusDays(1)) {
                int late = delay(t, start);
                LocalDateTime reaches = at(start, s, s.arr).plusMinutes(late);
                if (runs(t, start) && !reaches.isBefore(now) && reaches.isBefore(now.plusHours(hours))) {
                    found.add(new Object[]{reaches, obj("number", t.number, "name", t.name,
                            "scharr", time(s.arr, "SOURCE"), "schdep", time(s.dep, "DEST"),
                            "actarr", time(s.arr + late, "SOURCE"), "actdep", time(s.dep < 0 ? -1 : s.dep + late, "DEST"))});
                }
            }
        }
        found.sort((a, b) -> ((LocalDateTime) a[0]).compareTo((LocalDateTime) b[0]));
        List<Object> list = new ArrayList<>();
        for (Object[] f : found) {
            list.add(f[1]);
        }
        return obj("response_code", 200, "total", list.size(), "trains", list);
    }

    Object byDate(String kind, String date) {
        LocalDate.parse(date, DATE);
        List<Object> list = new ArrayList<>();
        for (String[] f : dated) {
            if (!f[0].equals(kind) || !f[2].equals(date)) {
                continue;
            }
            Train t = trains.get(f[1]);
            Stop origin = t.stops.get(0), last = t.stops.get(t.stops.size() - 1);
            if (kind.equals("cancelled")) {
                list.add(obj("number", t.number, "name", t.name, "type", t.type, "start_time", time(origin.dep, ""),
                        "source", station(origin.code), "dest", station(last.code)));
            } else {
                list.add(obj("number", t.number, "name", t.name, "rescheduled_date", date, "rescheduled_time", f[3],
                        "time_diff", hours(minutes(f[3]) - origin.dep),
                        "from_station", station(origin.code), "to_station", station(last.code)));
            }
        }
        return obj("response_code", 200, "total", list.size(), "trains", list);
    }

    boolean runs(Train t, LocalDate start) {
        return t.days.charAt(start.getDayOfWeek().getValue() - 1) == 'Y' && find("cancelled", t, start) == null;
    }

    // minutes late: a listed delay, else how far a rescheduled start was moved
    int delay(Train t, LocalDate start) {
        String[] d = find("delay", t, start), r = find("rescheduled", t, start);
        return d != null ? Integer.parseInt(d[3]) : r != null ? minutes(r[3]) - t.stops.get(0).dep : 0;
    }

    int booked(Train t, LocalDate start, String cls) {
        for (String[] f : dated) {
            if (f[0].equals("booked") && f[1].equals(t.number) && f[2].equals(start.format(DATE)) && f[3].equals(cls)) {
                return Integer.parseInt(f[4]);
            }
        }
        return 0;
    }

    String[] find(String kind, Train t, LocalDate start) {
        for (String[] f : dated) {
            if (f[0].equals(kind) && f[1].equals(t.number) && f[2].equals(start.format(DATE))) {
                return f;
            }
        }
        return null;
    }

    static Stop stop(Train t, String code) {
        for (Stop s : t.stops) {
            if (s.code.equals(code)) {
                return s;
            }
        }
        return null;
    }

    static LocalDateTime at(LocalDate start, Stop s, int minutes) {
        return start.plusDays(s.day - 1).atStartOfDay().plusMinutes(minutes);
    }

    static int minutes(String hhmm) {
        return hhmm.equals("-") ? -1 : Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3));
    }

    // minutes after midnight as HH:mm of that day, or the word given for a stop that has none
    static String time(int minutes, String none) {
        return minutes < 0 ? none : hours(minutes % 1440);
    }

    static String hours(int minutes) {
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    Map<String, Object> station(String code) {
        return obj("code", code, "name", stations.get(code));
    }

    static Map<String, Object> trainObj(Train t) {
        return obj("number", t.number, "name", t.name);
    }

    static Map<String, Object> code(int responseCode) {
        return obj("response_code", responseCode);
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static String json(Object o) {
        if (o instanceof Map) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                j.add(json(e.getKey()) + ":" + json(e.getValue()));
            }
            return j.toString();
        }
        if (o instanceof List) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            for (Object v : (List<?>) o) {
                j.add(json(v));
            }
            return j.toString();
        }
        if (o instanceof String) {
            return "\"" + ((String) o).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        }
        return String.valueOf(o);
    }
}
