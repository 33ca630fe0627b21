// Stand-in for mobile-ffmpeg's FFmpeg (com.arthenica.mobileffmpeg), not served here: hands the
// arguments to the machine's ffmpeg binary (Debian's /usr/bin/ffmpeg) and reports its exit code.
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {
    private static final String TAG = "mobile-ffmpeg";
    private static final AtomicLong lastId = new AtomicLong();

    /** Runs ffmpeg with the arguments on a background thread; the callback gets the exit code on the main thread. */
    public static long executeAsync(final String[] arguments, final ExecuteCallback callback) {
        final long id = lastId.incrementAndGet();
        final Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(() -> {
            final int rc = run(arguments);
            main.post(() -> callback.apply(id, rc));
        }, "ffmpeg-" + id);
        thread.setDaemon(true);
        thread.start();
        return id;
    }

    private static int run(String[] arguments) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin"));
        command.addAll(Arrays.asList(arguments));
        try {
            // The arguments go to an external ffmpeg process, unlike mobile-ffmpeg, which runs its
            // bundled native ffmpeg inside the app's own process.
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = out.readLine()) != null; ) Log.d(TAG, line);
            }
            return process.waitFor();
        } catch (IOException | InterruptedException e) {
            Log.e(TAG, "ffmpeg could not run", e);
            return 1;
        }
    }
}
