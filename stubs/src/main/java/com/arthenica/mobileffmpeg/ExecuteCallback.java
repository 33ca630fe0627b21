// Stand-in for mobile-ffmpeg's ExecuteCallback (com.arthenica.mobileffmpeg), not served here.
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    /** Called on the main thread when a run ends; returnCode is ffmpeg's exit code (0 = success). */
    void apply(long executionId, int returnCode);
}
