// Stand-in for the Qiniu PLDroid media streaming SDK (not available from a registry):
// streaming states. The app switches on the ordinals (0 unknown .. 16 open camera failed), so
// the order is fixed; the RESERVED_* entries keep the numbering the callers expect.
package com.qiniu.pili.droid.streaming;

public enum StreamingState {
    UNKNOWN,
    PREPARING,
    READY,
    CONNECTING,
    STREAMING,
    SHUTDOWN,
    IOERROR,
    RESERVED_7,
    RESERVED_8,
    SENDING_BUFFER_EMPTY,
    SENDING_BUFFER_FULL,
    RESERVED_11,
    RESERVED_12,
    DISCONNECTED,
    RESERVED_14,
    AUDIO_RECORDING_FAIL,
    OPEN_CAMERA_FAIL
}
