#!/usr/bin/env bash
# Build step run by the pom (initialize): unpacks each AAR that Maven copied into target/aar onto the
# class path (target/classes), then has Debian's aapt write R for the app and each library package,
# and the resource apk that Robolectric reads (named in test_config.properties).
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aar=$target/aar gen=$target/generated-sources/r classes=$target/classes
mkdir -p "$classes" "$gen" "$target/test-classes/com/android/tools"
res_args=() packages=()
for f in "$aar"/*.aar; do
  d=${f%.aar}
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$classes" -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$classes" -x 'META-INF/*'; done
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && packages+=("$p")
done
extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/xunta.ap_" --extra-packages "$extra"
# the first commit keeps its own Manifest class (the push permission)
rm -f "$gen/com/baidu/xunta/Manifest.java"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/xunta.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.baidu.xunta
PROPS
