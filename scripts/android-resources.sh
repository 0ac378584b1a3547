#!/usr/bin/env bash
# Called by pom.xml before compiling: puts the classes of the AARs that Maven copied to target/aar
# on the class path, packs the app's resources with theirs through Debian's aapt into
# target/app.ap_ and R.java, and points Robolectric at that apk and the manifest.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/aar-unpacked"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=() packages=()
for aar in "$t"/aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  dir=$t/aar-unpacked/$(basename "$aar" .aar)
  mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  if [ "$scope" = test ]; then out=$t/test-classes; else out=$t/classes; fi
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
  [ "$scope" = test ] && continue
  if [ -d "$dir/res" ]; then
    # aapt v1 knows no <id name=…/>
    grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g' || true
    res+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/app.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
PROPS
