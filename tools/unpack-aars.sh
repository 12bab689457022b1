#!/usr/bin/env bash
# Puts each AAR's classes.jar on the class path: unpacks it into target/aar-classes
# (compile and test read it from there through target/classes).
# Keep in step with tools/aapt.sh, which reads target/aar-res.
set -e
cd "$(dirname "$0")/.."
out=target/aar-classes
[ "$(cat "$out/.done" 2>/dev/null)" = "$(ls -l target/aars)" ] && [ -d target/aar-res/leakcanary-android ] && { cp -r "$out/." target/classes/; exit 0; }
rm -rf "$out" target/aar-res && mkdir -p "$out" target/classes
for aar in target/aars/*.aar; do
  tmp=$(mktemp -d)
  unzip -q -o "$aar" classes.jar -d "$tmp"
  unzip -q -o "$tmp/classes.jar" -d "$out" -x 'META-INF/*'
  # An AAR whose classes read their own R also gives aapt its resources (tools/aapt.sh).
  case "$aar" in *circularimageview.aar|*leakcanary-android.aar) res=target/aar-res/$(basename "$aar" .aar) && mkdir -p "$res" && unzip -q -o "$aar" 'res/*' -d "$res" ;; esac
  rm -rf "$tmp"
done
ls -l target/aars > "$out/.done"
cp -r "$out/." target/classes/
