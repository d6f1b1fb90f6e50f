#!/usr/bin/env bash
# Installs, where missing, and starts MariaDB and RabbitMQ from Debian's packages on this machine,
# and creates the database and user that src/main/resources/application.yml names. Safe to run again.
set -euo pipefail

if ! command -v mariadbd >/dev/null || ! command -v rabbitmq-server >/dev/null; then
	apt-get update -q
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server rabbitmq-server
fi

if ! mysqladmin ping --silent >/dev/null 2>&1; then
	mkdir -p /run/mysqld
	chown mysql:mysql /run/mysqld
	mysqld_safe >/dev/null 2>&1 &
	for _ in $(seq 60); do mysqladmin ping --silent >/dev/null 2>&1 && break; sleep 1; done
fi
mysql -e "CREATE DATABASE IF NOT EXISTS inventory;
	CREATE USER IF NOT EXISTS 'inventory'@'localhost' IDENTIFIED BY 'inventory';
	GRANT ALL PRIVILEGES ON inventory.* TO 'inventory'@'localhost';"

if ! rabbitmqctl -q status >/dev/null 2>&1; then
	rabbitmq-server -detached
	for _ in $(seq 120); do rabbitmqctl -q status >/dev/null 2>&1 && break; sleep 1; done
fi
rabbitmqctl -q status >/dev/null
echo "MariaDB and RabbitMQ are running"
