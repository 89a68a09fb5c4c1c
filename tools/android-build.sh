#!/usr/bin/env bash
# Does what the Android Gradle plugin would: unpacks the AARs that Maven copied to target/aar-files,
# puts their classes on the classpath (target/classes) and compiles the app's resources with every
# AAR's resources through Debian's aapt, writing R for each package and the APK Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
case "${1:-}" in
unpack)
  rm -rf "$T/aars" "$T/aar-classes" && mkdir -p "$T/aars" "$T/aar-classes"
  for aar in "$T"/aar-files/*.aar; do
    d="$T/aars/$(basename "$aar" .aar)"
    mkdir -p "$d" && unzip -qo "$aar" -d "$d" </dev/null
  done
  ;;
aapt)
  res=() packages=()
  for d in "$T"/aars/*; do
    jar="$d/classes.jar"
    [[ -f $d/classes-jetified.jar ]] && jar="$d/classes-jetified.jar"
    for j in "$jar" "$d"/libs/*.jar; do
      [[ -f $j ]] && unzip -qqo "$j" -x 'META-INF/*' -d "$T/aar-classes" </dev/null
    done
    if [[ -d $d/res ]] && [[ -n $(ls -A "$d/res") ]]; then
      res+=(-S "$d/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
  done
  rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
  extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
  aapt package -f -m --auto-add-overlay --no-version-vectors --extra-packages "$extra" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_"
  cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.elreto.appfactory.radioone
PROPS
  ;;
*) echo "usage: $0 unpack|aapt" >&2; exit 2 ;;
esac
