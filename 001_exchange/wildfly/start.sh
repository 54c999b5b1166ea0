#!/usr/bin/env bash
# Starts the exchange in WildFly 26.1.3.Final, in the foreground:
#   bash 001_exchange/wildfly/start.sh [<mainPath> <mainConfigFile>]
# Builds the WAR if needed, fetches org.wildfly:wildfly-dist from Maven Central, unpacks a fresh
# server into build/, configures it with configure.cli and deploys the WAR. Without arguments the
# sample configuration of 001_exchange/sample is copied to build/exchange (files already there are
# kept) and its folders are created. The server runs in the folder of the main configuration, so
# relative paths in the configuration start there. SMTP_PORT (default 3025, the SMTP port of GreenMail standalone) is the port of the mail
# server on this machine.
set -euo pipefail
ROOT=$(cd "$(dirname "$0")/../.." && pwd)
BUILD=$ROOT/build
WF_VERSION=26.1.3.Final
WF=$BUILD/wildfly-$WF_VERSION
WAR=$ROOT/001_exchange/target/mdkExchange.war

if [ $# -ge 2 ]; then
  MAIN_PATH=$(cd "$1" && pwd)
  MAIN_FILE=$2
else
  MAIN_PATH=$BUILD/exchange
  MAIN_FILE=mdkexchange.xml
  mkdir -p "$MAIN_PATH"
  cp -n "$ROOT"/001_exchange/sample/*.xml "$MAIN_PATH"/
  for type in SQR_LEIT SQR_MIND MDK_ATRACK_AUF MDK_ATRACK_KEY MDK_ATRACK_IK; do
    mkdir -p "$MAIN_PATH/data/$type/"{in,history,result,log}
  done
  mkdir -p "$MAIN_PATH/data/SQR_MIND/xsd" "$MAIN_PATH/data/temp" "$MAIN_PATH/data/filecollector/"{target,heilmi,history,temp}
fi

[ -f "$WAR" ] || (cd "$ROOT" && mvn -B -q package -DskipTests -pl 001_exchange -am)

ZIP=${MAVEN_REPO:-$HOME/.m2/repository}/org/wildfly/wildfly-dist/$WF_VERSION/wildfly-dist-$WF_VERSION.zip
[ -f "$ZIP" ] || mvn -B -q dependency:get -Dartifact=org.wildfly:wildfly-dist:$WF_VERSION:zip -Dtransitive=false
rm -rf "$WF"
mkdir -p "$BUILD"
unzip -q "$ZIP" -d "$BUILD"

cat > "$BUILD/configure.properties" <<PROPS
exchange.mainPath=$MAIN_PATH
exchange.mainConfigFile=$MAIN_FILE
exchange.dbFile=$MAIN_PATH/db/mdkexchange
exchange.smtpPort=${SMTP_PORT:-3025}
PROPS
"$WF/bin/jboss-cli.sh" --file="$ROOT/001_exchange/wildfly/configure.cli" \
  --properties="$BUILD/configure.properties" --resolve-parameter-values
cp "$WAR" "$WF/standalone/deployments/"

cd "$MAIN_PATH"
exec "$WF/bin/standalone.sh"
