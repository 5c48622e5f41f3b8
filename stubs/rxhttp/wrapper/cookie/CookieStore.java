// Replacement of rxhttp.wrapper.cookie.CookieStore (RxHttp library): an OkHttp CookieJar that keeps
// the cookies of each host in a file of the folder it is given.
package rxhttp.wrapper.cookie;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps one text file per host in dir, one cookie per line, rewritten whole on each save; a new
 * cookie replaces one of equal name, domain and path, expired ones drop, and I/O errors are
 * ignored.
 */
public class CookieStore implements CookieJar {
    private final File dir;

    public CookieStore(File dir) {
        this.dir = dir;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> kept = read(url);
        for (Cookie c : cookies) {
            kept.removeIf(o -> o.name().equals(c.name()) && o.domain().equals(c.domain()) && o.path().equals(c.path()));
            if (c.expiresAt() > System.currentTimeMillis()) {
                kept.add(c);
            }
        }
        StringBuilder text = new StringBuilder();
        for (Cookie c : kept) {
            text.append(c).append('\n');
        }
        try {
            dir.mkdirs();
            Files.write(new File(dir, url.host()).toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // cookies stay unsaved, as with no cookie store
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> out = new ArrayList<>();
        for (Cookie c : read(url)) {
            if (c.expiresAt() > System.currentTimeMillis() && c.matches(url)) {
                out.add(c);
            }
        }
        return out;
    }

    private List<Cookie> read(HttpUrl url) {
        List<Cookie> list = new ArrayList<>();
        File f = new File(dir, url.host());
        if (!f.isFile()) {
            return list;
        }
        try {
            for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
                Cookie c = Cookie.parse(url, line);
                if (c != null) {
                    list.add(c);
                }
            }
        } catch (IOException ignored) {
            // an unreadable file counts as no cookies
        }
        return list;
    }
}
