#!/usr/bin/env bash
# Compiles Android resources with Debian's aapt for the Maven build.
#   android-res.sh <project basedir> <build dir> <app package> <java home>
# Inputs : src/main/AndroidManifest.xml, src/main/res, src/main/assets,
#          <build dir>/aar-files/{main,test}/*.aar (copied there by maven-dependency-plugin)
# Outputs: <build dir>/aars/{main,test}/<groupId.artifactId>/ (each AAR extracted)
#          <build dir>/generated-sources/r/**/R.java  (app R + one R per library package)
#          <build dir>/android/resources.ap_          (resource APK Robolectric loads)
#          <build dir>/generated-test-resources/android/com/android/tools/test_config.properties
set -euo pipefail

base=$1
out=$2
pkg=$3
java_home=${4:-${JAVA_HOME:-}}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v aapt >/dev/null 2>&1 || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install android-framework-res" >&2; exit 1; }

# Extract the AARs (plexus-archiver, used by maven-dependency-plugin's unpack goals, has no 'aar' unarchiver).
if [ -n "$java_home" ] && [ -x "$java_home/bin/jar" ]; then jar=$java_home/bin/jar; else jar=jar; fi
for scope in main test; do
  rm -rf "$out/aars/$scope"
  mkdir -p "$out/aars/$scope"
  for f in "$out/aar-files/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d=$out/aars/$scope/$(basename "$f" .aar)
    mkdir -p "$d"
    (cd "$d" && "$jar" xf "$f")
  done
done

manifest=$base/src/main/AndroidManifest.xml
gen=$out/generated-sources/r
apk=$out/android/resources.ap_
cfg_dir=$out/generated-test-resources/android/com/android/tools

# App resources first: with aapt the first -S wins, later ones are overlays.
res_args=(-S "$base/src/main/res")
extra=()
for aar in "$out"/aars/main/*/; do
  aar=${aar%/}
  [ -f "$aar/AndroidManifest.xml" ] || continue
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
  fi
  # A library needs its own R class when it declares or uses resources (non-empty R.txt).
  if [ -s "$aar/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && [ "$p" != "$pkg" ] && extra+=("$p")
  fi
done

asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")

extra_args=()
if [ ${#extra[@]} -gt 0 ]; then
  extra_args=(--extra-packages "$(IFS=:; echo "${extra[*]}")")
fi

rm -rf "$gen"
mkdir -p "$gen" "$(dirname "$apk")" "$cfg_dir"

set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" --custom-package "$pkg" \
  -I "$framework" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  "${extra_args[@]}" \
  -J "$gen" \
  -F "$apk"
set +x

cat > "$cfg_dir/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$apk
android_custom_package=$pkg
PROPS
echo "android-res: R for $pkg ${extra[*]}; apk $apk"
