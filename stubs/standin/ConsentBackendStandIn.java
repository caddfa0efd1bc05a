// Stand-in for the consent library's backend (a service, not rebuilt): a small HTTP server on this machine.
// It serves the notice of a JSON data file (read again for each request, so the file can change), answers
// the hello with a hash of that file, and keeps the consents, external ids and floating purposes it is
// sent, per user. Saves answer the default ErrorResponse; bad input answers status 400 with a description.
package standin;

import ac.AcError;
import ac.Api;
import ac.Models;

import com.fenmelio.appconsent.core.model.ConsentStatus;
import com.fenmelio.appconsent.core.model.ConsentableType;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.MessageLite;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A single HttpServer context sends every path to handle, which picks the call from the last path
 * segment, parses the protobuf body, checks it, and then either stores what it was sent or builds
 * a reply. The stores are HashMaps keyed by user id. They are guarded by the instance lock that
 * handle shares with the accessors, so a test reads them while the server thread writes them. A
 * later accepted save for a user replaces that user's entry whole; it does not merge. The notice
 * and its hash are rebuilt from the file on each request, so a test may rewrite the file between
 * calls.
 */
public class ConsentBackendStandIn {
    private final HttpServer server;
    private final File noticeFile;
    /**
     * Last accepted consents request per user id; a refused save leaves the earlier entry in
     * place.
     */
    private final Map<String, Api.SaveConsentsRequest> consents = new HashMap<>();
    private final Map<String, Map<String, String>> externalIds = new HashMap<>();
    private final Map<String, Map<String, Boolean>> floatingPurposes = new HashMap<>();
    /**
     * Tracking events of all users in arrival order; duplicates are kept.
     */
    private final List<String> events = new ArrayList<>();

    /** Starts on a free port of the loopback address, serving the notice of the given data file. */
    public ConsentBackendStandIn(File noticeFile) throws IOException {
        this.noticeFile = noticeFile;
        // Port 0 lets the system choose a free port, which url() reads back; a backlog of 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The root context catches every path, so the routing happens inside handle.
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address the library's backend setting takes. */
    public String url() {
        // Only the port varies; handle drops the /v1 prefix again because it keeps only the last
        // segment.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1";
    }

    public void stop() {
        // A delay of 0 closes at once, without waiting for exchanges in progress.
        server.stop(0);
    }

    public synchronized Api.SaveConsentsRequest consentsOf(String userId) { return consents.get(userId); }

    public synchronized Map<String, String> externalIdsOf(String userId) { return externalIds.get(userId); }

    public synchronized Map<String, Boolean> floatingPurposesOf(String userId) { return floatingPurposes.get(userId); }

    /**
     * Returns a copy, so callers can iterate it while the server thread appends.
     */
    public synchronized List<String> events() { return new ArrayList<>(events); }

    /**
     * Synchronized, so requests are handled one at a time and the maps are written under the
     * accessors' lock.
     */
    private synchronized void handle(HttpExchange exchange) throws IOException {
        // The greedy pattern removes everything up to the last slash: "/v1/consents" gives
        // "consents". A trailing slash leaves an empty call, which falls to default.
        String call = exchange.getRequestURI().getPath().replaceFirst(".*/", "");
        MessageLite answer;
        String refusal;
        try (InputStream body = exchange.getRequestBody()) {
            switch (call) {
                case "hello": {
                    Api.HelloRequest request = Api.HelloRequest.parseFrom(body);
                    // The reply is built even when refused; at the end a refusal takes the place
                    // of any answer.
                    refusal = request.getAppKey().isEmpty() ? "an app key is required" : null;
                    answer = Api.HelloReply.newBuilder().setCmpHash(hash()).build();
                    break;
                }
                case "notice": {
                    Api.NoticeRequest request = Api.NoticeRequest.parseFrom(body);
                    refusal = request.getAppKey().isEmpty() ? "an app key is required" : null;
                    answer = refusal == null ? notice() : null;
                    break;
                }
                case "consents": {
                    Api.SaveConsentsRequest request = Api.SaveConsentsRequest.parseFrom(body);
                    refusal = checkUser(request.getAppKey(), request.getUserId());
                    // Decisions are checked only after the user check passes, and only a fully
                    // valid request is stored.
                    if (refusal == null) refusal = checkDecisions(request);
                    if (refusal == null) consents.put(request.getUserId(), request);
                    // The default ErrorResponse serialises to zero bytes, so an accepted save is
                    // answered 200 with no body.
                    answer = AcError.ErrorResponse.getDefaultInstance();
                    break;
                }
                case "externalIds": {
                    Api.SaveExternalIdsRequest request = Api.SaveExternalIdsRequest.parseFrom(body);
                    refusal = checkUser(request.getAppKey(), request.getUserId());
                    if (refusal == null) externalIds.put(request.getUserId(), request.getExternalIdsMap());
                    answer = AcError.ErrorResponse.getDefaultInstance();
                    break;
                }
                case "floatingPurposes": {
                    Api.SaveFloatingPurposesRequest request = Api.SaveFloatingPurposesRequest.parseFrom(body);
                    refusal = checkUser(request.getAppKey(), request.getUserId());
                    if (refusal == null) floatingPurposes.put(request.getUserId(), request.getFloatingPurposesMap());
                    answer = AcError.ErrorResponse.getDefaultInstance();
                    break;
                }
                case "tracking": {
                    Api.TrackingRequest request = Api.TrackingRequest.parseFrom(body);
                    refusal = checkUser(request.getAppKey(), request.getUserId());
                    if (refusal == null) events.add(request.getEvent());
                    answer = AcError.ErrorResponse.getDefaultInstance();
                    break;
                }
                default:
                    refusal = "unknown call " + call;
                    answer = null;
            }
        } catch (IOException e) {
            refusal = "unreadable request: " + e.getMessage();
            answer = null;
        }
        // Answer may be null only when refusal is set, and a refusal always wins here.
        byte[] bytes = (refusal != null ? AcError.ErrorResponse.newBuilder().setDescription(refusal).build() : answer).toByteArray();
        // A length of -1 tells HttpServer that no body follows; the write of the empty array after
        // it sends nothing.
        exchange.sendResponseHeaders(refusal != null ? 400 : 200, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /**
     * Tests for emptiness rather than null, because protobuf string getters give "" for unset
     * fields.
     */
    private static String checkUser(String appKey, String userId) {
        if (appKey.isEmpty()) return "an app key is required";
        if (userId.isEmpty()) return "a user id is required";
        return null;
    }

    /** Every decision must name a consentable, vendor or stack of the notice, with a known status. */
    private String checkDecisions(Api.SaveConsentsRequest request) throws IOException {
        // Reads the file again, so consentable ids are checked against its current content.
        Api.NoticeReply notice = notice();
        Set<Integer> ids = new HashSet<>();
        notice.getConsentablesList().forEach(c -> ids.add(c.getId()));
        // Only consentables must exist in the notice; vendor and stack decisions are checked for
        // their status alone.
        for (Models.Decision d : request.getConsentablesList()) {
            if (!ids.contains(d.getId())) return "unknown consentable " + d.getId();
        }
        List<Models.Decision> all = new ArrayList<>(request.getConsentablesList());
        all.addAll(request.getVendorsList());
        all.addAll(request.getStacksList());
        // A status must be an ordinal of ConsentStatus: with four constants, 0 to 3 pass, while 4
        // or -1 is refused.
        for (Models.Decision d : all) {
            if (d.getStatus() < 0 || d.getStatus() >= ConsentStatus.values().length) return "unknown status " + d.getStatus();
        }
        return null;
    }

    private String hash() throws IOException {
        try {
            // Covers the raw bytes, so any edit to the file, even to whitespace, changes the hash.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(noticeFile.toPath()));
            StringBuilder hex = new StringBuilder();
            // Keeps only the first 8 of SHA-256's 32 bytes, giving 16 lowercase hex characters.
            for (int i = 0; i < 8; i++) hex.append(String.format("%02x", digest[i]));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private Api.NoticeReply notice() throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(noticeFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        // The geolocAds and geolocMarkets keys may be absent, because ints turns a null array into
        // an empty list.
        Api.NoticeReply.Builder reply = Api.NoticeReply.newBuilder().setCmpHash(hash())
                .setSubjectToGdpr(data.get("subjectToGdpr").getAsBoolean())
                .addAllGeolocAds(ints(data.getAsJsonArray("geolocAds")))
                .addAllGeolocMarkets(ints(data.getAsJsonArray("geolocMarkets")));
        for (JsonElement e : data.getAsJsonArray("consentables")) {
            JsonObject c = e.getAsJsonObject();
            // Optional keys fall back to protobuf defaults: iabId 0, extraId "" and geolocation
            // false.
            reply.addConsentables(Models.Consentable.newBuilder()
                    .setId(c.get("id").getAsInt())
                    .setIabId(c.has("iabId") ? c.get("iabId").getAsInt() : 0)
                    .setExtraId(c.has("extraId") ? c.get("extraId").getAsString() : "")
                    .setType(ConsentableType.valueOf(c.get("type").getAsString()).ordinal())
                    .setGeolocation(c.has("geolocation") && c.get("geolocation").getAsBoolean())
                    .putAllName(texts(c, "name"))
                    .putAllDescription(texts(c, "description"))
                    .putAllDescriptionLegal(texts(c, "descriptionLegal"))
                    .addAllVendorIds(ints(c.getAsJsonArray("vendors")))
                    .addAllLegIntVendorIds(ints(c.getAsJsonArray("legIntVendors"))));
        }
        for (JsonElement e : data.getAsJsonArray("vendors")) {
            JsonObject v = e.getAsJsonObject();
            // Unlike name and policyUrl, a vendor's extraId is optional and defaults to "".
            reply.addVendors(Models.Vendor.newBuilder().setId(v.get("id").getAsInt()).setName(v.get("name").getAsString())
                    .setPolicyUrl(v.get("policyUrl").getAsString())
                    .setExtraId(v.has("extraId") ? v.get("extraId").getAsString() : ""));
        }
        for (JsonElement e : data.getAsJsonArray("stacks")) {
            JsonObject s = e.getAsJsonObject();
            reply.addStacks(Models.Stack.newBuilder().setId(s.get("id").getAsInt()).putAllName(texts(s, "name"))
                    .addAllConsentableIds(ints(s.getAsJsonArray("consentables"))));
        }
        return reply.build();
    }

    /**
     * A null array, from an absent key, gives an empty list.
     */
    private static List<Integer> ints(JsonArray array) {
        List<Integer> values = new ArrayList<>();
        if (array != null) array.forEach(v -> values.add(v.getAsInt()));
        return values;
    }

    private static Map<String, String> texts(JsonObject owner, String name) {
        Map<String, String> texts = new HashMap<>();
        // Copies each key of the named object with its string value; an absent field gives an
        // empty map.
        if (owner.has(name)) owner.getAsJsonObject(name).entrySet().forEach(t -> texts.put(t.getKey(), t.getValue().getAsString()));
        return texts;
    }
}
