#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar (classes into target/classes, resources
# beside them), runs Debian's aapt to make R and the resource package, and writes the
# config that Robolectric reads to find them. The generated files go to target/, or to the
# folder given as the first argument.
set -e
cd "$(dirname "$0")/.."
T=$PWD/target
O=${1:-$T}
mkdir -p "$T/classes" "$T/aar-res" "$O/generated-sources/r" "$O/test-classes/com/android/tools"
RES_ARGS=()
PKGS=()
for aar in "$T"/aar/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$T/aar-res/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" 'res/*' AndroidManifest.xml classes.jar -d "$dir" 2>/dev/null || true
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*'
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$O/generated-sources/r" \
  ${EXTRA:+--extra-packages "$EXTRA"} -F "$O/resources.ap_"
cat > "$O/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$O/resources.ap_
android_custom_package=com.welrovan.os14.launcher
PROPS
