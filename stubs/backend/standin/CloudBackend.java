/*
 * Serves an in-memory imitation of the pump cloud API and its token endpoint over plain HTTP on
 * the loopback address, so its state lasts only as long as the object. Every request goes through
 * handle, which holds the object's lock for the whole dispatch, so the handlers and the
 * synchronized public hooks (addUser, expireAccessTokens, passwordResetEmails and the rest) work
 * on one consistent store even though the server runs requests on a thread pool. Handlers reject a
 * request by throwing Failure, and handle sends its status and body; any other runtime error
 * becomes a 500 with the exception text. Create it with start and end it with stop.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's cloud backend (the REST API under /pump/ and its OAuth server), for tests
 * and local runs on a loopback port. It is not the real service: it answers every endpoint that
 * the app's Retrofit services call (ApiPumpService, ApiSessionService, AuthPumpService,
 * RefreshTokenService) with working behaviour, keeps users, tokens, pumps and sessions in memory,
 * checks client credentials, passwords and bearer tokens, and answers failures in the JSON forms
 * that the app's error parsing reads: {"errors":[{code,status,title,detail,meta:{field,message}}]}
 * for the API (message = localization key), plus OAuth's {"error","message","hint"} on the token
 * endpoint.
 *
 * <pre>
 * POST /oauth/token                     grant_type password | refresh_token | client_credentials
 * POST /password/email                  {email}
 * POST /pump/users                      register (any valid token, a client token is enough)
 * GET|PATCH /pump/profile               (user token)
 * POST /pump/pumps, GET /pump/pumps/{id}?fields=configuration
 * GET|POST /pump/user-sessions, PATCH|DELETE /pump/user-sessions/{id}
 * POST /pump/puma/pump-sessions, /pump/lima/pump-sessions, /pump/pump-exceptions
 * </pre>
 *
 * Standalone: {@code java standin.CloudBackend [port] [email password [name]]}.
 */
public final class CloudBackend {

    /** The client id and secret the app sends with every token request. */
    public static final String CLIENT_ID = "YOUR_CLIENT_ID";
    public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";

    /** Error code the app reads as "already exists" (UniqueEmailErrorChecker). */
    public static final int ALREADY_EXISTS_CODE = 9003;
    static final int VALIDATION_CODE = 9001;

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    // The app reads created_at/updated_at as UTC "yyyy-MM-dd HH:mm:ss" (datetime.DateFormatter).
    private static final DateTimeFormatter TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    private static final int PER_PAGE = 50;

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private final Map<String, User> usersByEmail = new HashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, Token> refreshTokens = new HashMap<>();
    private final Map<String, Pump> pumps = new LinkedHashMap<>();
    private final Map<String, JsonObject> userSessions = new LinkedHashMap<>();
    private final Map<String, JsonObject> pumaSessions = new LinkedHashMap<>();
    private final Map<String, JsonObject> limaSessions = new LinkedHashMap<>();
    private final List<JsonObject> pumpExceptions = new ArrayList<>();
    private final List<String> passwordResetEmails = new ArrayList<>();
    private long accessTokenSeconds = 3600;

    static final class User {
        final String id = UUID.randomUUID().toString();
        String email;
        String name;
        String salt;
        String passwordHash;
        String locale = "en";
        String timeZone = "UTC";
        String units = "ml";
        JsonArray products = new JsonArray();
        final String createdAt = now();
        String updatedAt = createdAt;
    }

    static final class Token {
        final User user; // null for a client-credentials token
        final String scope;
        final Instant expires;
        final String pairedToken; // the access token of a refresh token, the refresh token of an access token

        Token(User user, String scope, Instant expires, String pairedToken) {
            this.user = user;
            this.scope = scope;
            this.expires = expires;
            this.pairedToken = pairedToken;
        }
    }

    static final class Pump {
        final String owner;
        final JsonObject attributes;
        JsonElement configuration = JsonNull.INSTANCE;

        Pump(String owner, JsonObject attributes) {
            this.owner = owner;
            this.attributes = attributes;
        }
    }

    /** An HTTP failure with its status and JSON body. */
    static final class Failure extends Exception {
        final int status;
        final JsonObject body;

        Failure(int status, JsonObject body) {
            super(body.toString(), null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    private CloudBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /** Starts on the loopback address; port 0 picks a free port. */
    public static CloudBackend start(int port) throws IOException {
        CloudBackend backend = new CloudBackend(port);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The API base URL, with the trailing '/' Retrofit needs. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/pump/";
    }

    public String tokenUrl() {
        return "http://127.0.0.1:" + port() + "/oauth/token";
    }

    public String passwordEmailUrl() {
        return "http://127.0.0.1:" + port() + "/password/email";
    }

    /** Registers a user directly, as if signed up earlier. */
    public synchronized void addUser(String email, String password, String name) {
        User user = new User();
        user.email = email;
        user.name = name;
        setPassword(user, password);
        usersByEmail.put(email.toLowerCase(Locale.ROOT), user);
    }

    /** Lifetime of access tokens issued from now on. */
    public synchronized void setAccessTokenSeconds(long seconds) {
        accessTokenSeconds = seconds;
    }

    /** Ends the validity of every access token issued so far; refresh tokens stay valid. */
    public synchronized void expireAccessTokens() {
        Map<String, Token> expired = new HashMap<>();
        accessTokens.forEach((key, t) -> expired.put(key, new Token(t.user, t.scope, Instant.EPOCH, t.pairedToken)));
        accessTokens.putAll(expired);
    }

    public synchronized List<String> passwordResetEmails() {
        return new ArrayList<>(passwordResetEmails);
    }

    public synchronized int userSessionCount(String email) {
        User user = usersByEmail.get(email.toLowerCase(Locale.ROOT));
        if (user == null) return 0;
        return (int) userSessions.values().stream().filter(s -> user.id.equals(s.get("user_id").getAsString())).count();
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            JsonObject result;
            int status = 200;
            synchronized (this) {
                if (path.equals("/oauth/token") && method.equals("POST")) {
                    result = token(body(exchange));
                } else if (path.equals("/password/email") && method.equals("POST")) {
                    result = passwordEmail(body(exchange));
                } else if (path.startsWith("/pump/")) {
                    String resource = path.substring("/pump/".length());
                    Token token = bearer(exchange);
                    if (resource.equals("users") && method.equals("POST")) {
                        result = registerUser(body(exchange));
                        status = 201;
                    } else {
                        User user = requireUser(token);
                        if (resource.equals("profile") && method.equals("GET")) {
                            result = data(profile(user));
                        } else if (resource.equals("profile") && method.equals("PATCH")) {
                            result = data(updateProfile(user, body(exchange)));
                        } else if (resource.equals("pumps") && method.equals("POST")) {
                            result = data(createPump(user, body(exchange)));
                            status = 201;
                        } else if (resource.startsWith("pumps/") && method.equals("GET")) {
                            result = data(getPump(user, resource.substring("pumps/".length()), query));
                        } else if (resource.equals("user-sessions") && method.equals("GET")) {
                            result = listUserSessions(user, query);
                        } else if (resource.equals("user-sessions") && method.equals("POST")) {
                            result = data(createUserSession(user, body(exchange)));
                            status = 201;
                        } else if (resource.startsWith("user-sessions/") && method.equals("PATCH")) {
                            result = data(updateUserSession(user, resource.substring("user-sessions/".length()), body(exchange)));
                        } else if (resource.startsWith("user-sessions/") && method.equals("DELETE")) {
                            deleteUserSession(user, resource.substring("user-sessions/".length()));
                            send(exchange, 204, null);
                            return;
                        } else if (resource.equals("puma/pump-sessions") && method.equals("POST")) {
                            result = data(createPumpSession(user, pumaSessions, body(exchange)));
                            status = 201;
                        } else if (resource.equals("lima/pump-sessions") && method.equals("POST")) {
                            result = data(createPumpSession(user, limaSessions, body(exchange)));
                            status = 201;
                        } else if (resource.equals("pump-exceptions") && method.equals("POST")) {
                            result = createPumpException(user, body(exchange));
                            status = 201;
                        } else {
                            throw notFound();
                        }
                    }
                } else {
                    throw notFound();
                }
            }
            send(exchange, status, result);
        } catch (Failure failure) {
            send(exchange, failure.status, failure.body);
        } catch (RuntimeException e) {
            send(exchange, 500, errors(500, "Server Error", String.valueOf(e), null, null, null));
        }
    }

    // ---------------------------------------------------------------- OAuth

    private JsonObject token(JsonObject body) throws Failure {
        if (!CLIENT_ID.equals(string(body, "client_id")) || !CLIENT_SECRET.equals(string(body, "client_secret"))) {
            throw oauth(401, "invalid_client", "Client authentication failed");
        }
        String grant = string(body, "grant_type");
        if ("password".equals(grant)) {
            String username = string(body, "username");
            String password = string(body, "password");
            if (username == null || password == null) {
                throw oauth(400, "invalid_request", "The request is missing a required parameter: username or password.");
            }
            User user = usersByEmail.get(username.toLowerCase(Locale.ROOT));
            if (user == null || !user.passwordHash.equals(hash(user.salt, password))) {
                Failure f = oauth(401, "invalid_credentials", "The user credentials were incorrect.");
                f.body.add("errors", errorList(401, "invalid_credentials", "The user credentials were incorrect.",
                        null, "password", "api.errors.oauth.invalid_credentials"));
                throw f;
            }
            return issue(user, string(body, "scope"));
        } else if ("refresh_token".equals(grant)) {
            String refresh = string(body, "refresh_token");
            Token old = refresh == null ? null : refreshTokens.remove(refresh);
            if (old == null) {
                Failure f = oauth(401, "invalid_request", "The refresh token is invalid.");
                f.body.add("errors", errorList(401, "Unauthorized", "The refresh token is invalid.", null, null, null));
                throw f;
            }
            accessTokens.remove(old.pairedToken);
            return issue(old.user, old.scope);
        } else if ("client_credentials".equals(grant)) {
            String access = newToken();
            accessTokens.put(access, new Token(null, string(body, "scope"), Instant.now().plusSeconds(accessTokenSeconds), null));
            JsonObject o = new JsonObject();
            o.addProperty("token_type", "Bearer");
            o.addProperty("expires_in", accessTokenSeconds);
            o.addProperty("access_token", access);
            return o;
        }
        throw oauth(400, "unsupported_grant_type", "The authorization grant type is not supported by the authorization server.");
    }

    private JsonObject issue(User user, String scope) {
        String access = newToken();
        String refresh = newToken();
        accessTokens.put(access, new Token(user, scope, Instant.now().plusSeconds(accessTokenSeconds), refresh));
        refreshTokens.put(refresh, new Token(user, scope, Instant.MAX, access));
        JsonObject o = new JsonObject();
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", accessTokenSeconds);
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", refresh);
        return o;
    }

    private JsonObject passwordEmail(JsonObject body) throws Failure {
        String email = string(body, "email");
        requireEmail(email);
        // The same answer whether or not the address is registered; only registered ones get a mail.
        if (usersByEmail.containsKey(email.toLowerCase(Locale.ROOT))) {
            // Unlike the real service, this sends no mail: it only records the address, and tests
            // read it back through passwordResetEmails.
            passwordResetEmails.add(email);
        }
        JsonObject o = new JsonObject();
        o.addProperty("message", "If the address is registered, a password reset link has been sent.");
        return o;
    }

    // ---------------------------------------------------------------- users and profile

    private JsonObject registerUser(JsonObject body) throws Failure {
        String email = string(body, "email");
        String password = string(body, "password");
        requireEmail(email);
        if (password == null || password.isEmpty()) {
            throw validation("password", "api.errors.user.password.missing", "The password field is required.");
        }
        if (!body.has("name") || body.get("name").isJsonNull()) {
            throw validation("name", "api.errors.user.name.required", "The name field is required.");
        }
        if (usersByEmail.containsKey(email.toLowerCase(Locale.ROOT))) {
            throw new Failure(422, errors(422, "Unprocessable Entity", "The email has already been taken.",
                    ALREADY_EXISTS_CODE, "email", "api.errors.user.email.unique"));
        }
        User user = new User();
        user.email = email;
        user.name = string(body, "name");
        setPassword(user, password);
        if (string(body, "locale") != null) user.locale = string(body, "locale");
        if (string(body, "time_zone") != null) user.timeZone = string(body, "time_zone");
        usersByEmail.put(email.toLowerCase(Locale.ROOT), user);
        JsonObject item = new JsonObject();
        item.addProperty("id", user.id);
        item.addProperty("type", "users");
        item.addProperty("email", user.email);
        item.addProperty("name", user.name);
        item.addProperty("terms", body.has("terms") && body.get("terms").getAsBoolean());
        item.addProperty("newsletter", body.has("newsletter") && body.get("newsletter").getAsBoolean());
        item.addProperty("created_at", user.createdAt);
        return data(item);
    }

    private JsonObject profile(User user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", user.id);
        o.addProperty("created_at", user.createdAt);
        o.addProperty("updated_at", user.updatedAt);
        o.addProperty("locale", user.locale);
        o.addProperty("time_zone", user.timeZone);
        o.addProperty("units", user.units);
        JsonObject customer = new JsonObject();
        customer.addProperty("name", user.name);
        customer.addProperty("email", user.email);
        o.add("customer", customer);
        JsonObject meta = new JsonObject();
        meta.addProperty("lima_eap", false);
        meta.add("products", user.products.deepCopy());
        o.add("meta", meta);
        return o;
    }

    private JsonObject updateProfile(User user, JsonObject body) throws Failure {
        String email = string(body, "email");
        if (email != null && !email.equalsIgnoreCase(user.email)) {
            requireEmail(email);
            if (usersByEmail.containsKey(email.toLowerCase(Locale.ROOT))) {
                throw new Failure(422, errors(422, "Unprocessable Entity", "The email has already been taken.",
                        ALREADY_EXISTS_CODE, "email", "api.errors.user.email.unique"));
            }
            usersByEmail.remove(user.email.toLowerCase(Locale.ROOT));
            user.email = email;
            usersByEmail.put(email.toLowerCase(Locale.ROOT), user);
        }
        if (string(body, "name") != null) user.name = string(body, "name");
        if (string(body, "locale") != null) user.locale = string(body, "locale");
        if (string(body, "time_zone") != null) user.timeZone = string(body, "time_zone");
        if (string(body, "units") != null) user.units = string(body, "units");
        if (body.has("meta") && body.get("meta").isJsonObject()) {
            JsonObject meta = body.getAsJsonObject("meta");
            if (meta.has("products") && meta.get("products").isJsonArray()) {
                user.products = meta.getAsJsonArray("products").deepCopy();
            }
        }
        user.updatedAt = now();
        return profile(user);
    }

    // ---------------------------------------------------------------- pumps

    private JsonObject createPump(User user, JsonObject body) throws Failure {
        String id = string(body, "id");
        if (id == null || id.isEmpty()) {
            throw validation("id", "api.errors.pump.id.required", "The id field is required.");
        }
        Pump existing = pumps.get(id);
        if (existing != null) {
            throw new Failure(422, errors(422, "Unprocessable Entity", "The pump has already been registered.",
                    ALREADY_EXISTS_CODE, "id", "api.errors.pump.id.unique"));
        }
        JsonObject attributes = body.deepCopy();
        attributes.addProperty("created_at", now());
        attributes.addProperty("updated_at", attributes.get("created_at").getAsString());
        pumps.put(id, new Pump(user.id, attributes));
        return attributes.deepCopy();
    }

    private JsonObject getPump(User user, String id, Map<String, String> query) throws Failure {
        Pump pump = pumps.get(id);
        if (pump == null || !pump.owner.equals(user.id)) {
            throw notFound();
        }
        JsonObject item = new JsonObject();
        String fields = query.get("fields");
        if (fields == null || fields.isEmpty()) {
            item = pump.attributes.deepCopy();
            item.add("configuration", pump.configuration.deepCopy());
            return item;
        }
        for (String field : fields.split(",")) {
            if (field.equals("configuration")) {
                item.add("configuration", pump.configuration.deepCopy());
            } else if (pump.attributes.has(field)) {
                item.add(field, pump.attributes.get(field).deepCopy());
            }
        }
        return item;
    }

    // ---------------------------------------------------------------- sessions

    private static final String[] USER_SESSION_FIELDS = {
            "start_date_time", "end_date_time", "utc_offset", "volume_left", "volume_right", "duration_left", "duration_right"
    };

    private JsonObject createUserSession(User user, JsonObject body) throws Failure {
        String id = string(body, "id");
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString();
        } else if (userSessions.containsKey(id)) {
            throw new Failure(422, errors(422, "Unprocessable Entity", "The user session already exists.",
                    ALREADY_EXISTS_CODE, "id", "api.errors.user_session.id.unique"));
        }
        JsonObject s = new JsonObject();
        s.addProperty("id", id);
        s.addProperty("user_id", user.id);
        for (String field : USER_SESSION_FIELDS) {
            s.add(field, body.has(field) ? body.get(field).deepCopy() : JsonNull.INSTANCE);
        }
        s.addProperty("created_at", now());
        s.addProperty("updated_at", s.get("created_at").getAsString());
        s.add("deleted_at", JsonNull.INSTANCE);
        userSessions.put(id, s);
        return view(s);
    }

    private JsonObject ownSession(User user, String id) throws Failure {
        JsonObject s = userSessions.get(id);
        if (s == null || !user.id.equals(s.get("user_id").getAsString()) || !s.get("deleted_at").isJsonNull()) {
            throw notFound();
        }
        return s;
    }

    private JsonObject updateUserSession(User user, String id, JsonObject body) throws Failure {
        JsonObject s = ownSession(user, id);
        for (String field : USER_SESSION_FIELDS) {
            if (body.has(field) && !body.get(field).isJsonNull()) {
                s.add(field, body.get(field).deepCopy());
            }
        }
        s.addProperty("updated_at", now());
        return view(s);
    }

    private void deleteUserSession(User user, String id) throws Failure {
        JsonObject s = ownSession(user, id);
        String time = now();
        s.addProperty("deleted_at", time);
        s.addProperty("updated_at", time);
    }

    /** A user session as the API shows it, with the ids of the pump sessions that belong to it. */
    private JsonObject view(JsonObject s) {
        JsonObject o = s.deepCopy();
        o.remove("user_id");
        JsonObject ids = new JsonObject();
        ids.add("lima", pumpSessionIds(limaSessions, s.get("id").getAsString()));
        ids.add("puma", pumpSessionIds(pumaSessions, s.get("id").getAsString()));
        o.add("pump_session_identifiers", ids);
        return o;
    }

    private static JsonArray pumpSessionIds(Map<String, JsonObject> sessions, String userSessionId) {
        JsonArray ids = new JsonArray();
        sessions.values().stream()
                .filter(p -> p.has("user_session_id") && userSessionId.equals(p.get("user_session_id").getAsString()))
                .forEach(p -> ids.add(p.get("id").getAsString()));
        return ids;
    }

    private JsonObject listUserSessions(User user, Map<String, String> query) throws Failure {
        boolean withDeleted = "true".equals(query.get("with_deleted")) || "1".equals(query.get("with_deleted"));
        String updatedFrom = query.get("filter[updated_at][]");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : userSessions.values()) {
            if (!user.id.equals(s.get("user_id").getAsString())) continue;
            if (!withDeleted && !s.get("deleted_at").isJsonNull()) continue;
            if (updatedFrom != null && s.get("updated_at").getAsString().compareTo(updatedFrom) < 0) continue;
            list.add(s);
        }
        String sort = query.getOrDefault("sort", "id");
        Comparator<JsonObject> order = null;
        for (String key : sort.split(",")) {
            if (key.isEmpty()) continue;
            boolean descending = key.startsWith("-");
            String field = descending ? key.substring(1) : key;
            Comparator<JsonObject> c = Comparator.comparing((JsonObject s) -> sortValue(s, field),
                    Comparator.nullsFirst(Comparator.<String>naturalOrder()));
            if (descending) c = c.reversed();
            order = order == null ? c : order.thenComparing(c);
        }
        if (order != null) list.sort(order);

        int page;
        try {
            page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        } catch (NumberFormatException e) {
            throw validation("page", "api.errors.page.integer", "The page must be an integer.");
        }
        int total = list.size();
        int lastPage = Math.max(1, (total + PER_PAGE - 1) / PER_PAGE);
        int from = (page - 1) * PER_PAGE;
        int to = Math.min(total, from + PER_PAGE);
        JsonArray data = new JsonArray();
        for (int i = from; i < to; i++) data.add(view(list.get(i)));

        String path = baseUrl() + "user-sessions";
        JsonObject meta = new JsonObject();
        meta.addProperty("current_page", page);
        meta.addProperty("from", from < to ? from + 1 : 0);
        meta.addProperty("last_page", lastPage);
        meta.addProperty("path", path);
        meta.addProperty("per_page", PER_PAGE);
        meta.addProperty("to", from < to ? to : 0);
        meta.addProperty("total", total);
        JsonObject links = new JsonObject();
        links.addProperty("first", path + "?page=1");
        links.addProperty("last", path + "?page=" + lastPage);
        links.addProperty("next", page < lastPage ? path + "?page=" + (page + 1) : null);
        links.addProperty("self", path + "?page=" + page);
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.add("meta", meta);
        o.add("links", links);
        return o;
    }

    private static String sortValue(JsonObject s, String field) {
        JsonElement e = s.get(field);
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            return String.format(Locale.ROOT, "%020d", e.getAsLong());
        }
        return e.getAsString();
    }

    private JsonObject createPumpSession(User user, Map<String, JsonObject> store, JsonObject body) throws Failure {
        String userSessionId = string(body, "user_session_id");
        if (userSessionId != null) {
            JsonObject s = userSessions.get(userSessionId);
            if (s == null || !user.id.equals(s.get("user_id").getAsString())) {
                throw validation("user_session_id", "api.errors.pump_session.user_session_id.exists",
                        "The selected user session id is invalid.");
            }
        }
        String id = string(body, "id");
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString();
        } else if (store.containsKey(id)) {
            throw new Failure(422, errors(422, "Unprocessable Entity", "The pump session already exists.",
                    ALREADY_EXISTS_CODE, "id", "api.errors.pump_session.id.unique"));
        }
        JsonObject p = body.deepCopy();
        p.addProperty("id", id);
        p.addProperty("created_at", now());
        store.put(id, p);
        if (userSessionId != null) {
            userSessions.get(userSessionId).addProperty("updated_at", now());
        }
        return p.deepCopy();
    }

    private JsonObject createPumpException(User user, JsonObject body) throws Failure {
        for (String field : new String[]{"pump_id", "exception"}) {
            if (string(body, field) == null) {
                throw validation(field, "api.errors.pump_exception." + field + ".required", "The " + field + " field is required.");
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("pump_exception_id", UUID.randomUUID().toString());
        for (String field : new String[]{"pump_id", "firmware_version", "app_version", "paired_device_type", "retrieved_date_time"}) {
            o.add(field, body.has(field) ? body.get(field).deepCopy() : JsonNull.INSTANCE);
        }
        o.addProperty("created_at", now());
        o.addProperty("updated_at", o.get("created_at").getAsString());
        JsonObject stored = o.deepCopy();
        stored.addProperty("user_id", user.id);
        stored.add("exception", body.get("exception"));
        pumpExceptions.add(stored);
        return o;
    }

    // ---------------------------------------------------------------- auth and errors

    private Token bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) return null;
        Token token = accessTokens.get(header.substring("Bearer ".length()).trim());
        if (token == null || token.expires.isBefore(Instant.now())) return null;
        return token;
    }

    private static User requireUser(Token token) throws Failure {
        if (token == null) {
            throw new Failure(401, errors(401, "Unauthorized", "Unauthenticated.", null, null, null));
        }
        if (token.user == null) {
            throw new Failure(403, errors(403, "Forbidden", "This action needs a signed-in user.", null, null, null));
        }
        return token.user;
    }

    private static void requireEmail(String email) throws Failure {
        if (email == null || email.isEmpty()) {
            throw validation("email", "api.errors.user.email.required", "The email field is required.");
        }
        if (!EMAIL.matcher(email).matches()) {
            throw validation("email", "api.errors.user.email.string", "The email must be a valid email address.");
        }
    }

    private static Failure validation(String field, String key, String detail) {
        return new Failure(422, errors(422, "Unprocessable Entity", detail, VALIDATION_CODE, field, key));
    }

    private static Failure notFound() {
        return new Failure(404, errors(404, "Not Found", "The requested resource was not found.", null, null, null));
    }

    private static Failure oauth(int status, String error, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", message);
        o.addProperty("message", message);
        o.add("hint", JsonNull.INSTANCE);
        return new Failure(status, o);
    }

    /** The JSON:API error body: {"errors":[{code,status,title,detail,meta:{field,message}}]}. */
    static JsonObject errors(int status, String title, String detail, Integer code, String field, String key) {
        JsonObject o = new JsonObject();
        o.add("errors", errorList(status, title, detail, code, field, key));
        return o;
    }

    private static JsonArray errorList(int status, String title, String detail, Integer code, String field, String key) {
        JsonObject item = new JsonObject();
        item.addProperty("status", status);
        if (code != null) item.addProperty("code", code);
        item.addProperty("title", title);
        item.addProperty("detail", detail);
        if (field != null || key != null) {
            JsonObject meta = new JsonObject();
            meta.addProperty("field", field);
            meta.addProperty("message", key);
            item.add("meta", meta);
        }
        JsonArray list = new JsonArray();
        list.add(item);
        return list;
    }

    // ---------------------------------------------------------------- plumbing

    private static JsonObject data(JsonObject item) {
        JsonArray list = new JsonArray();
        list.add(item);
        JsonObject o = new JsonObject();
        o.add("data", list);
        return o;
    }

    private static JsonObject body(HttpExchange exchange) throws Failure, IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (text.isBlank()) return new JsonObject();
            JsonElement e = JsonParser.parseString(text);
            if (!e.isJsonObject()) throw new IllegalStateException("not an object");
            return e.getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Failure(400, errors(400, "Bad Request", "The body is not a JSON object.", null, null, null));
        }
    }

    private static String string(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
            query.put(key, value);
        }
        return query;
    }

    private void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        boolean api = exchange.getRequestURI().getPath().startsWith("/pump/");
        exchange.getResponseHeaders().set("Content-Type", api ? "application/vnd.api+json" : "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void setPassword(User user, String password) {
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        user.salt = Base64.getEncoder().encodeToString(salt);
        user.passwordHash = hash(user.salt, password);
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest.digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String newToken() {
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static String now() {
        return TIME.format(Instant.now());
    }

    /** Runs standalone: {@code [port] [email password [name]]}; port 0 picks a free one. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        CloudBackend backend = start(port);
        if (args.length >= 3) {
            backend.addUser(args[1], args[2], args.length > 3 ? args[3] : "");
        }
        System.out.println("Cloud backend stand-in on " + backend.baseUrl() + " (token " + backend.tokenUrl() + ")");
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }
}
