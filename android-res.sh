#!/usr/bin/env bash
# Run by Maven before compiling: puts each AAR's classes into target/classes, and links the
# resources and assets with aapt into target/app.apk for Robolectric, compiling the R classes.
set -e
cd "$(dirname "$0")/target"
rm -rf gen unpacked && mkdir -p gen unpacked classes test-classes/com/android/tools
res= pkgs=
for aar in aar/*.aar; do
  d=unpacked/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  unzip -qo "$d/classes.jar" -d classes || true # an AAR with no classes has an empty jar
  [ -d "$d/res" ] && res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J gen -F app.apk --extra-packages "${pkgs#:}"
javac -nowarn -d classes $(find gen -name R.java)
echo "android_resource_apk=$PWD/app.apk" > test-classes/com/android/tools/test_config.properties
