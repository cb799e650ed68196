#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar (their classes go to
# target/classes, where javac and surefire see them), then makes R with Debian's aapt from the
# app's resources and each AAR's, against the framework resources given as $1, in the build
# directory given as $2.
set -euo pipefail
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
target=${2:-target}
rm -rf "$target/generated-sources/r"
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/aar-unpacked"
res_args=()
packages=com.jallemex.downloadprovider
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar-unpacked/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
    for jar in "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$package" ] && packages="$packages:$package"
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  --extra-packages "$packages" \
  -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
