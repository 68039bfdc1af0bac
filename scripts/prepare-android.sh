#!/bin/bash
# Unpacks the AARs Maven copied, writes R (app + libraries) and the APK Robolectric reads.
set -e
shopt -s nullglob
cd "$(dirname "$0")/.."
T=$PWD/target
X=$T/aar/x
FW=/usr/share/android-framework-res/framework-res.apk
APP=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
rm -rf "$X" "$T/generated-sources/r"
mkdir -p "$X" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

unpack() { # aar, classes dir
    local d=$X/$(basename "$1" .aar)
    unzip -qo "$1" -d "$d"
    for j in "$d"/*.jar "$d"/libs/*.jar; do unzip -qo "$j" -d "$2"; done
}

res=()
pkgs=()
for a in "$T"/aar/main/*.aar; do
    unpack "$a" "$T/classes"
    d=$X/$(basename "$a" .aar)
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$p" ] && [ "$p" != "$APP" ]; then pkgs+=("$p"); fi
done
for a in "$T"/aar/test/*.aar; do
    if [ ! -e "$T/aar/main/$(basename "$a")" ]; then unpack "$a" "$T/test-classes"; fi
done

# aapt v1 knows no <id name=".."/> in values files
find "$X" -path '*/res/values*/*.xml' -exec sed -i -E 's#<id name=("[^"]*") */>#<item type="id" name=\1/>#g' {} +

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$APP
P
