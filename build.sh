#!/bin/bash
# Called by exec-maven-plugin (generate-sources). Arg 1 = ${project.build.directory}, arg 2 = ${project.basedir}.
# 1. unzip every AAR copied by maven-dependency-plugin into target/aar/{main,test}/<name>/
#    and its classes.jar + libs/*.jar into target/classes (main) or target/test-classes (test)
# 2. run Debian's aapt (v1) over src/main/res + every AAR's res/ -> R.java for all packages + resource apk
# 3. write Robolectric's com/android/tools/test_config.properties
# 4. build the photo filters' stand-in native library (stubs/native) into target/native
set -euo pipefail
export LC_ALL=C   # stable glob order -> stable automatic ids for AAR resources
mkdir -p "$1"; T=$(cd "$1" && pwd); B=$(cd "${2:-$T/..}" && pwd)
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && command -v unzip >/dev/null && command -v gcc >/dev/null && [ -f "$FW" ] ||
  { echo "need: apt-get install aapt android-framework-res unzip gcc" >&2; exit 1; }

unpack() { # $1 = main|test  $2 = class output dir
  mkdir -p "$2"
  for f in "$T"/aar/"$1"/*.aar; do
    [ -e "$f" ] || continue
    d=${f%.aar}; rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -qo "$j" -d "$2"
    done
    rm -f "$2/META-INF/MANIFEST.MF"
    # aapt v1 does not know aapt2's <id name="x"/> shorthand
    find "$d" -path '*/res/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  done
}
unpack main "$T/classes"
unpack test "$T/test-classes"

# aapt v1 rejects res/navigation/: copy res, move graphs to xml/<name>_navgraph.xml, alias them as type navigation
R="$T/res"; rm -rf "$R"; cp -r "$B/src/main/res" "$R"
# aapt v1 does not accept forward references ("@id/x" before "@+id/x"): make every @id/ a @+id/
find "$R" -path '*/layout*/*.xml' -o -path '*/navigation*/*.xml' | xargs -r sed -i 's#"@id/#"@+id/#g'
if [ -d "$R/navigation" ]; then
  mkdir -p "$R/xml" "$R/values"
  { echo '<resources>'
    for n in "$R"/navigation/*.xml; do
      b=$(basename "$n" .xml); mv "$n" "$R/xml/${b}_navgraph.xml"
      echo "  <item type=\"navigation\" name=\"$b\">@xml/${b}_navgraph</item>"
    done
    echo '</resources>'; } > "$R/values/navigation_aliases.xml"
  rmdir "$R/navigation"
fi

S=(-S "$R"); P=(com.scanlibrary)
for d in "$T"/aar/main/*/ "$T"/aar/test/*/; do
  [ -d "$d" ] || continue
  [ -d "$d/res" ] && S+=(-S "$d/res")
  p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n -E 's/.*<manifest[^>]*[[:space:]]package="([^"]+)".*/\1/p')
  [ -n "$p" ] && [ -s "$d/R.txt" ] && P+=("$p")   # R class only for AARs that have resources
done
PK=$(printf '%s\n' "${P[@]}" | sort -u | paste -sd: -)
A=(); [ -d "$B/src/main/assets" ] && A=(-A "$B/src/main/assets")

rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -I "$FW" "${S[@]}" "${A[@]}" \
  -J "$T/generated-sources/r" --extra-packages "$PK" \
  -F "$T/resources.ap_"

C="$T/test-classes/com/android/tools"; mkdir -p "$C"
cat > "$C/test_config.properties" <<EOF
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_resources=$R
android_merged_assets=$B/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.veltarex.softscan
EOF

mkdir -p "$T/native"
gcc -shared -fPIC -o "$T/native/libNativeImageProcessor.so" "$B"/stubs/native/*.c
