#!/usr/bin/env bash
# Unzips each AAR of target/aars into target/aar/NAME, and its classes (classes.jar and libs/*.jar)
# into target/classes, so that the app module finds them on its class path.
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p aar classes
for f in aars/*.aar; do
  name=$(basename "$f" .aar)
  [ -f "aar/$name/.done" ] && continue
  rm -rf "aar/$name"; mkdir -p "aar/$name"
  unzip -qo "$f" -d "aar/$name"
  for j in "aar/$name/classes.jar" aar/"$name"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d classes
  done
  touch "aar/$name/.done"
done
