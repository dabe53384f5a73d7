#!/usr/bin/env bash
# Android part of the Maven build (generate-sources): unpacks the AARs that Maven copied to
# target/aar, puts their classes on the class paths, and runs Debian's aapt v1 to make R.java
# (for the app and every library package), R.txt and the resource apk Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar/x $T/classes $T/test-classes/com/android/tools $T/generated-sources/r

if [ ! -f $T/aar/x/.done ]; then
  for aar in $T/aar/all/*.aar; do
    n=$(basename "$aar" .aar); d=$T/aar/x/$n
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    # main AARs feed the app's class path, the others (Robolectric's) only the tests'
    if [ -f "$T/aar/main/$n.aar" ]; then out=$T/classes; else out=$T/test-classes; fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d "$out"; done
    [ -d "$d/res" ] || continue
    # texts aapt v1 does not accept
    find "$d/res" -name '*.xml' -exec perl -0pi -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; s/<attr format="[^"]*"\s+(name="android:)/<attr $1/g' {} +
    # ids the library's layouts use but declare only in its R.txt
    if [ -f "$d/R.txt" ]; then
      mkdir -p "$d/res/values"
      { echo '<resources>'; awk '$2=="id"{print "<item type=\"id\" name=\""$3"\"/>"}' "$d/R.txt"; echo '</resources>'; } > "$d/res/values/zz_ids.xml"
    fi
  done
  touch $T/aar/x/.done
fi

res=(-S src/main/res -S stubs/res); pkgs=(com.zhy.view.flowlayout)
for aar in $T/aar/main/*.aar; do
  d=$T/aar/x/$(basename "$aar" .aar)
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" -I $FW \
  -J $T/generated-sources/r --extra-packages "$extra" --output-text-symbols $T -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.data.pink
EOF
