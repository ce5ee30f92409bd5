#!/bin/sh
# Called by Maven (generate-sources) after dependency:copy-dependencies put every AAR in target/aars/.
# 1) unzips each AAR; its classes.jar (and libs/*.jar) into target/classes => compile + test class path
# 2) links app res + all AAR res with Debian's aapt into target/app.ap_ (+assets), R.java for app + library packages
# 3) writes com/android/tools/test_config.properties for Robolectric
set -eu
T=$PWD/target
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res="-S src/main/res"; pkgs=""
for a in "$T"/aars/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  [ -d "$d/res" ] && res="$res -S $d/res"
  [ -s "$d/R.txt" ] &&  # library code uses an R class of its own package only if its R.txt lists symbols
    pkgs="$pkgs${pkgs:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml $res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -J "$T/generated-sources/r" -F "$T/app.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.velrara.wpts
P
