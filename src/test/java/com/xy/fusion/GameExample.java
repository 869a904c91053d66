/*
 * Runs one whole session against an XYServer on port 8080. It signs in with the account from the
 * system property, enters the game, buys one item and prints what the game and the channel SDK
 * logged. It reuses signIn, waitFor and logs from MainActivityTest, so their ten-second timeout
 * applies here too.
 */
package com.xy.fusion;

import static com.xy.fusion.MainActivityTest.logs;
import static com.xy.fusion.MainActivityTest.signIn;
import static com.xy.fusion.MainActivityTest.waitFor;

import com.mchsdk.open.MCApiFactory;
import com.mu.MainActivityBase;
import com.xy.server.XYServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.BindException;

/**
 * The README's start command, not a test: Robolectric creates MyApp and launches MainActivity as
 * Android does, and this plays the game's part against the XY server stand-in on localhost:8080.
 * Run: mvn -q test -Dtest=GameExample -Daccount=NAME
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() throws Exception {
        XYServer server = null;
        try {
            // Port 8080 matches XyConfig.serverUrl's default, so the URL needs no rewrite; the
            // switches "1", "1" keep login and pay open.
            server = new XYServer(8080, "1", "1");
        } catch (BindException e) {
            // server stays null, so the server already on the port is used and is left running at
            // the end.
            System.out.println("Using the XY server already on port 8080");
        }
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        String account = System.getProperty("account", "player1");
        signIn(game, account, "1990-05-01");
        // The first game callback is the login result; the role report and pay need a signed-in
        // user.
        waitFor(() -> !logs(MainActivityBase.TAG).isEmpty());
        game.SDKLoginGame(account, "s1", "r1", "Hero", "Server 1", "1", "", "", "", "0", "");
        game.SDKPay("6", account, "Hero", "gem6", "60 gems", "r1", "s1", "cp-1", "", "", "", "Server 1", "1");
        // The pay finishes only after the server's order reply; the channel SDK's "pay " line
        // marks it.
        waitFor(() -> logs(MCApiFactory.TAG).stream().anyMatch(m -> m.startsWith("pay ")));
        for (String line : logs(MainActivityBase.TAG)) {
            System.out.println("The game received: " + line);
        }
        for (String line : logs(MCApiFactory.TAG)) {
            System.out.println("The channel SDK: " + line);
        }
        if (server != null) {
            server.stop();
        }
    }
}
