#!/bin/bash
# Generates R.java with Debian's aapt (aapt 1, "v0.2-debian") for the app package and for every
# unpacked AAR package (--extra-packages), from src/main/res (if any) plus each AAR's res/.
# usage: gen-r.sh PROJECT_DIR AAR_DIR OUT_DIR
# Also writes target/resources.ap_ (aapt -F) and
# target/generated-test-resources/com/android/tools/test_config.properties for Robolectric.
# env: R_EXCLUDE_PKGS (regex of AAR package names to leave out)
#      FRAMEWORK_RES (default /usr/share/android-framework-res/framework-res.apk)
#      APP_PACKAGE   (default com.welmerix.bevrageapp, used only when no manifest exists)
set -euo pipefail
proj=$1; aars=$2; out=$3
fw=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "missing $fw: apt-get install -y android-framework-res" >&2; exit 1; }
work=$proj/target/aapt; mkdir -p "$work" "$out"
manifest=$proj/src/main/AndroidManifest.xml
if [ ! -f "$manifest" ]; then
  manifest=$work/AndroidManifest.xml
  printf '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="%s"/>\n' \
    "${APP_PACKAGE:-com.welmerix.bevrageapp}" > "$manifest"
fi
args=()
# app resources first: with aapt 1 the first -S that defines a resource wins
[ -d "$proj/src/main/res" ] && args+=(-S "$proj/src/main/res")
pkgs=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # R_EXCLUDE_PKGS: regex of AAR packages whose res/ is left out (e.g. '^androidx\.' : AndroidX
  # attrs clash with the 25.3.1 support library in one aapt run)
  if [ -n "${R_EXCLUDE_PKGS:-}" ] && [[ "$p" =~ $R_EXCLUDE_PKGS ]]; then continue; fi
  args+=(-S "${d%/}/res")
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" -I "$fw" -J "$out" ${extra:+--extra-packages "$extra"} "${args[@]}" \
  -F "$proj/target/resources.ap_"
set +x
# the app's Manifest class (its C2D permission) is in the sources already
rm -f "$out/com/welmerix/bevrageapp/Manifest.java"
# Robolectric (binary resources) reads this file from the test class path
cfg=$proj/target/generated-test-resources/com/android/tools
mkdir -p "$cfg"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
  "$proj/target/resources.ap_" "$manifest" \
  "$(grep -o 'package="[^"]*"' "$manifest" | head -1 | cut -d'"' -f2)" > "$cfg/test_config.properties"
