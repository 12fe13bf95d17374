#!/usr/bin/env bash
# Unpacks the AARs and the apklib that Maven copied, makes R with Debian's aapt from the app's res and
# theirs, packs the resources for Robolectric and writes the config through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf $T/unpacked && mkdir -p $T/unpacked $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res_args=(-S src/main/res)
packages=()
for f in $T/libs/*.aar $T/libs/*.apklib $T/testlibs/*.aar; do
  [ -e "$f" ] || continue
  d=$T/unpacked/$(basename "$f")
  mkdir -p "$d" && unzip -q -o "$f" -d "$d"
  # an AAR's classes go with the app's (main) or the tests' classes
  if [ -f "$d/classes.jar" ]; then
    case "$f" in $T/testlibs/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
    unzip -q -o "$d/classes.jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && [[ "$f" != $T/testlibs/* ]]; then
    res_args+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml "${res_args[@]}" \
  --extra-packages "$extra" -I "$FRAMEWORK" -F $T/app.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.talletra.economic
PROPS
