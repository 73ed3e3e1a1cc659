package stubserver;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The seed data of the server stand-in: every address it names ("{base}...") is served. */
public class SeedDataTest {

    @Test
    public void everySeededAddressIsServed() throws Exception {
        StubServer server = new StubServer().start(0);
        try {
            for (File data : new File(StubServer.DATA_DIR).listFiles()) {
                Matcher link = Pattern.compile("\\{base}([^\"]*)").matcher(
                        new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
                while (link.find()) {
                    HttpURLConnection c = (HttpURLConnection) new URL(server.url() + link.group(1)).openConnection();
                    assertEquals(data.getName() + ": " + link.group(), 200, c.getResponseCode());
                    c.disconnect();
                }
            }
        } finally {
            server.stop();
        }
    }
}
