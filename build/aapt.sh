#!/usr/bin/env bash
# Resources and AAR classes for the Maven build. Maven puts no AAR on a class path, so this takes
# classes.jar (and libs/*.jar) out of each AAR that the dependency plugin copied into target/aar
# and puts their classes in target/classes. It runs Debian's aapt over src/main/res and every AAR's
# res/ to make R.java for the app, for each AAR's package and for the packages that the code imports
# R from, and the resource apk that Robolectric reads through test_config.properties.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res=(-S "$base/src/main/res")
pkgs=app.util:fonts.res.attrs
for a in "$target"/aar/*.aar; do
  d=${a%.aar}/
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$target/classes" -x 'META-INF/*' >/dev/null 2>&1
  done
  [ -d "$d"res ] && res+=(-S "$d"res)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml 2>/dev/null | head -n 1)
  [ -n "$pkg" ] && pkgs+=":$pkg"
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" -A "$base/src/main/assets" -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" --extra-packages "$pkgs"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=velnetra.app.magnifier
PROPS
