#!/bin/bash
# Unpack AARs copied by maven-dependency-plugin, make their res aapt-1 friendly, run aapt, write Robolectric config.
set -euo pipefail
cd "${1:-.}"; T=$PWD/target; R=$T/aar-res
rm -rf "$R" "$T/aar-x" "$T/generated-sources/r"; mkdir -p "$R/ids/values" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
S=(); P=()
[ -d src/main/res ] && S+=(-S src/main/res)
for d in main test; do
  out=$T/classes; [ $d = test ] && out=$T/test-classes
  for a in "$T"/aar-$d/*.aar; do
    [ -e "$a" ] || continue
    [ $d = test ] && [ -e "$T/aar-main/${a##*/}" ] && continue
    n=$(basename "$a" .aar); x=$T/aar-x/$n; mkdir -p "$x"; unzip -qo "$a" -d "$x"
    for j in "$x"/classes.jar "$x"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
    [ $d = main ] || continue
    [ -d "$x/res" ] && cp -r "$x/res" "$R/$n" && S+=(-S "$R/$n")
    [ -s "$x/R.txt" ] && P+=("$(grep -o '[[:space:]]package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  done
done
find "$R" -path '*/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
  -e 's#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' {} +
{ echo '<resources>'; grep -rhoE '@\+id/[A-Za-z0-9_]+' "$R" $( [ -d src/main/res ] && echo src/main/res ) | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'; echo '</resources>'; } > "$R/ids/values/ids.xml"
S+=(-S "$R/ids"); A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
X=$(printf '%s\n' "${P[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${S[@]}" "${A[@]}" \
  ${X:+--extra-packages "$X"} -J "$T/generated-sources/r" -F "$T/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.ralderen.wallpaper\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
