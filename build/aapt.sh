#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks the AARs that maven-dependency-plugin copied into
# target/aar, puts their classes beside the app's (test AARs beside the tests'), and makes R and
# target/resources.ap_ with aapt for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/../target"
res=() pkgs=()
unpack() { # unpack AAR CLASSES-DIR
  local d=aar/x/$(basename "$1" .aar)
  mkdir -p "$d" "$2"
  unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*'
  done
  if [ "$2" = classes ]; then
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
}
for a in aar/main/*.aar; do unpack "$a" classes; done
for a in aar/test/*.aar; do unpack "$a" test-classes; done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -J generated-sources/r -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$(cd ../src/main && pwd)/AndroidManifest.xml
android_resource_apk=$(pwd)/resources.ap_
android_custom_package=renrorio.jpegmagic
END
