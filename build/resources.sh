#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aars,
# puts their classes into target/classes, links src/main/res with their res/ through Debian's aapt
# (R.java and the resource APK), and writes Robolectric's test_config.properties.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
rm -rf "$target/aars/x" "$gen"
mkdir -p "$target/aars/x" "$gen" "$target/classes" "$target/test-classes/com/android/tools"
sources=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aars/*.aar; do
  dir=$target/aars/x/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$target/classes"; fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # Android 10's aapt can't read <id name="x"/>: write it as <item type="id" name="x"/>.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's|<id name="([^"]*)" */>|<item type="id" name="\1"/>|g' {} +
    sources+=(-S "$dir/res")
    packages+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${sources[@]}" \
  -I "$framework" -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.pribenia.allgamesapp
PROPS
