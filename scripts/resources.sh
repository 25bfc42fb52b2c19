#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into <target>/aars, puts their classes on the class path
# (target/classes, test ones in target/test-classes) and makes R and the resource package with aapt.
set -euo pipefail
t=$1
mkdir -p "$t/empty-sourcepath" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=()
pkgs=(com.telmetia.friendssdk im.ene.toro)
# Classes that stubs/src stands in for are left out of the AARs' classes, so that the stand-ins compiled
# into target/classes stay there when the main compile is skipped or finds nothing to recompile.
stubbed=$(cd stubs/src && find . -name '*.java' | sed 's|^\./||; s|\.java$||' | paste -sd'|')
for kind in main test; do
  classes=$t/classes
  [ "$kind" = test ] && classes=$t/test-classes
  for aar in "$t/aars/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$t/aars/unpacked/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -qo "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      out=($(unzip -Z1 "$jar" | grep -xE "($stubbed)(\\$.*)?\.class" || true))
      if [ ${#out[@]} -gt 0 ]; then unzip -qqo "$jar" -d "$classes" -x "${out[@]}"; else unzip -qqo "$jar" -d "$classes"; fi
    done
    if [ "$kind" = main ]; then
      [ -d "$dir/res" ] && res+=(-S "$dir/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -A src/main/assets \
  --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/app.ap_"
