#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar and target/aar-test, puts their classes on the class
# path (target/classes, target/test-classes), and builds R (for the app and every AAR package) and the
# resource APK with Debian's aapt. Writes the config through which Robolectric finds the manifest and the APK.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/test-classes/com/android/tools
S=(); P=()
for a in $T/aar/*.aar; do rm -rf "${a%.aar}"; unzip -qo "$a" -d "${a%.aar}"; done
for a in $T/aar-test/*.aar; do
  [ -e "$T/aar/${a##*/}" ] && continue
  rm -rf "${a%.aar}"; unzip -qo "$a" -d "${a%.aar}"
  (cd $T/test-classes && unzip -qo "../../${a%.aar}/classes.jar")
done
for d in $T/aar/*/; do
  [ -f "$d/classes.jar" ] && (cd $T/classes && unzip -qo "../../$d/classes.jar")
  [ -d "$d/res" ] && S+=(-S "$d/res")
  P+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${P[*]}"):com.yz.pullablelayout"
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
EOT
