#!/usr/bin/env bash
# Makes com.jalreren.R from src/main/res with Debian's aapt and packs the resources into the
# APK that Robolectric reads (named by com/android/tools/test_config.properties).
#   tools/aapt.sh [OUT]   (default target; R.java goes to OUT/generated-sources/r)
set -e
cd "$(dirname "$0")/.."
out=${1:-target}
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
# Resources of AARs whose classes read their own R (unpacked by tools/unpack-aars.sh).
libs=(); [ -d target/aar-res/circularimageview/res ] && libs=(-S target/aar-res/circularimageview/res -S target/aar-res/leakcanary-android/res --extra-packages com.pkmmte.view:com.squareup.leakcanary)
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${libs[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_"
abs=$(cd "$out" && pwd)
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$abs/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.jalreren
PROPS
