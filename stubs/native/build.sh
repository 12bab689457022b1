#!/bin/sh
# Builds the native stand-ins (see each .c file) for this machine into $1 (default target/native):
#   libve03.so libap.so libvp.so libvoicechange.so   (empty.c: load only)
#   libnew_audio_codec.so                            (new_audio_codec.c)
#   libsua.so                                        (sua.c)
# Put that directory on java.library.path (e.g. -Djava.library.path=target/native) for the start
# command and the tests. Needs a C compiler (cc/gcc) and a JDK (for jni.h).
set -e
here=$(cd "$(dirname "$0")" && pwd)
out=${1:-target/native}
mkdir -p "$out"
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
cc=${CC:-cc}
flags="-shared -fPIC -O2 -I$jdk/include -I$jdk/include/linux"
for lib in ve03 ap vp voicechange; do
    $cc $flags -o "$out/lib$lib.so" "$here/empty.c"
done
$cc $flags -o "$out/libnew_audio_codec.so" "$here/new_audio_codec.c"
$cc $flags -o "$out/libsua.so" "$here/sua.c"
