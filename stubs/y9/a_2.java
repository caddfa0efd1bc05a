// Stand-in for the deep-copy library; hands on to Gson (a JSON round trip).
package y9;

import com.google.gson.Gson;

public class a_2 {
    private final Gson gson = new Gson();

    public Object p(Object source) {
        return source == null ? null : gson.fromJson(gson.toJson(source), source.getClass());
    }
}
