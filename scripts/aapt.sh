#!/usr/bin/env bash
# Build step that Maven runs (maven-antrun-plugin, generate-sources): Maven puts no AAR on a class
# path, so this unpacks the AARs that copy-dependencies left in target/aars (main ones into
# target/classes, test ones into target/test-classes; files already there are kept, so the
# stand-ins compiled from stubs/main stay in place), then runs Debian's aapt over the app's and the
# AARs' resources: R.java for the app and for each library package, and target/resources.ap_
# with the assets inside, which Robolectric loads (src/test/resources/com/android/tools).
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
res=()
pkgs=()
for scope in main test; do
  out=$t/classes
  [ $scope = test ] && out=$t/test-classes
  for aar in $t/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir=$t/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qn "$jar" -d "$out" -x 'META-INF/*'
    done
    if [ $scope = main ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
      res+=(-S "$dir/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I "$framework" --extra-packages "$extra" -J $t/generated-sources/r -F $t/resources.ap_
