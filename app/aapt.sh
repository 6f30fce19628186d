#!/usr/bin/env bash
# Compiles the resources of every unpacked AAR and of the app with aapt2, links them against Debian's
# framework-res.apk into target/resources.ap_, writes the R classes of the app and of each library
# into target/generated-sources/r, and the properties through which Robolectric finds them.
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
root="$(dirname "$here")"
aar="$root/libs/target/aar"
out="$here/target"
mkdir -p "$out/aapt" "$out/generated-sources/r" "$out/test-config/com/android/tools"
zips=(); packages=""
for d in "$aar"/*/; do
  name=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    [ -f "$out/aapt/$name.zip" ] || aapt2 compile --dir "$d/res" -o "$out/aapt/$name.zip"
    zips+=(-R "$out/aapt/$name.zip")
  fi
  if [ -s "$d/R.txt" ]; then
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
rm -f "$out/aapt/app.zip"
aapt2 compile --dir "$root/src/main/res" -o "$out/aapt/app.zip"
assets=(); [ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r"
aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
  --manifest "$root/src/main/AndroidManifest.xml" --auto-add-overlay \
  --stable-ids "$root/src/main/stable-ids.txt" \
  --java "$out/generated-sources/r" \
  --extra-packages "com.samsung.accessory.hearablemgr$packages" \
  "${zips[@]}" -R "$out/aapt/app.zip" "${assets[@]}" -o "$out/resources.ap_"
{
  echo "android_resource_apk=$out/resources.ap_"
  echo "android_merged_manifest=$root/src/main/AndroidManifest.xml"
  [ -d "$root/src/main/assets" ] && echo "android_merged_assets=$root/src/main/assets"
  true
} > "$out/test-config/com/android/tools/test_config.properties"
