#!/usr/bin/env bash
# Robolectric's native runtime takes the first "fonts/" folder on the test class path as its system
# fonts. The package fonts.res.attrs (an R that the code imports) would be that folder in
# target/classes, so its classes move into target/fonts-r.jar, which the tests put last on their
# class path.
set -euo pipefail
target=$1
if [ -d "$target/classes/fonts" ]; then
  rm -f "$target/fonts-r.jar"
  (cd "$target/classes" && jar cf ../fonts-r.jar fonts && rm -rf fonts)
fi
