#!/bin/bash
# Run by exec-maven-plugin in generate-sources, right after dependency:copy-dependencies has
# copied every AAR dependency to target/aar/<groupId>.<artifactId>.aar. Maven puts no AAR on a
# class path, so this script:
#   1. unpacks each AAR and unzips its classes.jar (and libs/*.jar) into target/classes,
#      which is on javac's and surefire's class path;
#   2. runs Debian's aapt on src/main/res plus every AAR's res/: R.java for the app package and
#      for each AAR package that has resources, and the binary resources apk Robolectric loads;
#   3. writes com/android/tools/test_config.properties, which tells Robolectric where they are.
set -euo pipefail
B=$1; PKG=$2
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$B/classes" "$B/generated-sources/r" "$B/test-classes/com/android/tools"
RES=(); PKGS=(news.dvlp.dlib_ui)
for a in "$B"/aar/*.aar; do
  d=${a%.aar}/; rm -rf "$d"; unzip -qo "$a" -d "$d"
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$B/classes"
  done
  if [ -n "$(ls -A "$d"res 2>/dev/null)" ]; then
    RES+=(-S "${d}res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)")
  fi
done
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
# The first -S wins over the later ones (the AARs' res are overlays, hence --auto-add-overlay).
aapt package -f -m --auto-add-overlay -I "$FW" -M src/main/AndroidManifest.xml \
  -S src/main/res "${RES[@]}" "${ASSETS[@]}" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J "$B/generated-sources/r" -F "$B/resources.ap_"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=$PKG
EOF
